package st.info.mydiary.JumpToDate;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import st.info.mydiary.Notes.DiaryListActivity;

/**
 * The diary entries of the date picked on the home screen: extras getrecord ("dd-MM-yyyy", the
 * entries' mydate) and bardate (the title).
 */
public class HomeActivity extends DiaryListActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("bardate");
    }

    @Override
    protected Query query(DatabaseReference diary) {
        return diary.orderByChild("mydate").equalTo(getIntent().getStringExtra("getrecord"));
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
