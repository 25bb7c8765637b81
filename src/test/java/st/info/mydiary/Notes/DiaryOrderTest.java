/*
 * Writes three diary entries straight into the signed-in user's node in the Firebase database,
 * then checks the order two list screens show them in. My Notes orders by time, with the entry
 * lacking a time first; Today holds only entries with today's date. The test then edits one entry
 * through the jump-to-date editor, with a picked-day time stored in preferences, and checks that
 * My Notes moves it. diary is the node reference that add writes to, and messages reads the
 * messages from each screen's adapter rather than from laid-out views.
 */
package st.info.mydiary.Notes;

import android.content.Intent;
import android.widget.EditText;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import st.info.mydiary.JumpToDate.ShowNotesActivity;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Notes orders entries by time (entries without one first) and Today picks today's by date
 * (same date: in the order written); an edit that moves an entry moves its row.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryOrderTest {
    /**
     * Path of user id, then Diary, then the node the list screens read.
     */
    private DatabaseReference diary;

    @Test
    public void listsFollowOrderAndEdits() {
        FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("order-" + System.nanoTime() + "@example.com", null));
        shadowOf(getMainLooper()).idle();
        diary = FirebaseDatabase.getInstance().getReference()
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Diary").child(DiaryListActivity.NODE);
        // Today matches entries by this dd-MM-yyyy string.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // late and undated carry today's date and early carries an old one; undated is written
        // with a null timeinsec.
        add("late", today, 3000L);
        String early = add("early", "01-01-2020", 1000L);
        add("undated", today, null);

        // Both screens are held as DiaryListActivity so messages can read the same adapter field.
        DiaryListActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        DiaryListActivity todays = Robolectric.buildActivity(st.info.mydiary.Today.HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // My Notes puts undated first, then 1000 before 3000. Today lists late and undated, which
        // share a date and so come in the order written, and leaves early out.
        assertEquals(Arrays.asList("undated", "early", "late"), messages(notes));
        assertEquals(Arrays.asList("late", "undated"), messages(todays));

        // A picked day's edit stores that day's time: "early" becomes the latest.
        RuntimeEnvironment.getApplication().getSharedPreferences("Myday", 0).edit().putLong("mydatemilli", 5000L).commit();
        // The extras name the node, the key that add returned for early, and its current message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNotesActivity.class)
                .putExtra("node", DiaryListActivity.NODE).putExtra("ky", early).putExtra("msg", "early");
        ShowNotesActivity edit = Robolectric.buildActivity(ShowNotesActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.addGoalId)).setText("early, edited");
        edit.findViewById(R.id.saveGoalId).performClick();
        shadowOf(getMainLooper()).idle();
        // After the save, early's time is 5000, past late's 3000, so it moves to the end.
        assertEquals(Arrays.asList("undated", "late", "early, edited"), messages(notes));
    }

    private String add(String message, String mydate, Long timeinsec) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("message", message);
        entry.put("mydate", mydate);
        entry.put("timeinsec", timeinsec);
        // push makes a new child key, which is returned so a test can open that entry later.
        DatabaseReference ref = diary.push();
        ref.setValue(entry);
        return ref.getKey();
    }

    private static List<String> messages(DiaryListActivity list) {
        FirebaseRecyclerAdapter<st.info.mydiary.Food.Datapojo, NoteViewHolder> adapter = list.adapter;
        List<String> out = new ArrayList<>();
        // Reads items by adapter position, which works even when no rows are laid out.
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getItem(i).getMessage());
        return out;
    }
}
