/*
 * Today screen: a DiaryListActivity over the same mynotes node, showing only entries whose mydate
 * equals the current date, with this package's WriteNote for new entries.
 */
package st.info.mydiary.Today;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.text.SimpleDateFormat;
import java.util.Date;

import st.info.mydiary.Fulldiary.ShowNotesActivity;
import st.info.mydiary.Notes.DiaryListActivity;

/**
 * Today's diary entries (mydate equal to today, "dd-MM-yyyy").
 */
public class HomeActivity extends DiaryListActivity {

    @Override
    protected String title() {
        return "Today";
    }

    @Override
    protected Query query(DatabaseReference diary) {
        // The date string is rebuilt each time onStart calls query(), using the default time zone.
        // Day 7 of month 3 matches only a stored mydate of "07-03-" followed by the four-digit
        // year.
        return diary.orderByChild("mydate").equalTo(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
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
