/*
 * My Notes list: every entry under the user's mynotes node ordered by the timeinsec child, with
 * WriteNote for new entries and ShowNotesActivity for a tapped one.
 */
package st.info.mydiary.Notes;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import st.info.mydiary.Fulldiary.ShowNotesActivity;
import st.info.mydiary.Fulldiary.WriteNote;

/**
 * My Notes: the whole diary, ordered by time.
 */
public class NotesActivity extends DiaryListActivity {

    @Override
    protected String title() {
        return "My Notes";
    }

    @Override
    protected Query query(DatabaseReference diary) {
        // There is no filter. Because DiaryListActivity reverses the layout, the highest timeinsec
        // shows on top.
        return diary.orderByChild("timeinsec");
    }

    @Override
    protected Class<?> writerClass() {
        return WriteNote.class;
    }

    @Override
    protected Class<?> editorClass() {
        return ShowNotesActivity.class;
    }
}
