/*
 * Checks the diary screens reached from home: the Today list, a list for a date picked in the home
 * date picker, and My Notes, all over one node. click, open and follow build each next screen by
 * class name from the Intent the last one started and run the main looper, so database writes and
 * list updates land before each check. rows lays the RecyclerView out and reads each row's text
 * and dd-MM-yyyy date, and openRow clicks a row to reach its editor. Screens are left running side
 * by side, so an edit made from one list shows in the others.
 */
package st.info.mydiary.Notes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import st.info.mydiary.MainActivity;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diary from the home screen: Today, a picked date and My Notes over one node. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Home screen built after each sign-in; the tests open their lists from it.
     */
    private MainActivity home;
    /**
     * Today in dd-MM-yyyy, the form each row shows after its text.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

    @Before
    public void signIn() {
        // The identity carries System.nanoTime, so each test's user is new and its lists start
        // empty.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("diary-" + System.nanoTime() + "@example.com", null));
        shadowOf(getMainLooper()).idle();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void writeListEditDelete() {
        Activity todayList = open(home, R.id.todayId);
        // The Today list names itself in its action bar.
        assertEquals("Today", ((androidx.appcompat.app.AppCompatActivity) todayList).getSupportActionBar().getTitle());
        assertEquals(Collections.emptyList(), rows(todayList));

        Activity writer = open(todayList, R.id.fab);
        // Saving with no text is refused, and the writer stays open.
        click(writer, R.id.saveGoalId);
        assertEquals("Diary cannot be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        save(writer, "first");

        Activity myNotes = open(home, R.id.mynoteId);
        // The entry shows in both lists with today's date.
        assertEquals(Arrays.asList("first " + today), rows(todayList));
        assertEquals(Arrays.asList("first " + today), rows(myNotes));

        save(openRow(myNotes, 0), "first, edited");
        // An edit made from My Notes also shows in the Today list.
        assertEquals(Arrays.asList("first, edited " + today), rows(todayList));

        Activity editor = openRow(myNotes, 0);
        // The delete button starts the confirm dialog, which follow builds.
        Activity dialog = open(editor, R.id.deleteGoalId);
        assertEquals("Delete Record?", ((TextView) dialog.findViewById(R.id.comment_id)).getText().toString());
        click(dialog, R.id.save_Id);
        // Confirming and passing the dialog's result code back with receiveResult lets the editor
        // act on it.
        shadowOf(editor).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), null);
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(Collections.emptyList(), rows(myNotes));
        // Both lists are empty once the entry is removed.
        assertEquals(Collections.emptyList(), rows(todayList));
    }

    @Test
    public void pickedDateShowsOnlyItsEntries() {
        Calendar past = Calendar.getInstance();
        // Two days back, so the entry's date differs from today.
        past.add(Calendar.DAY_OF_MONTH, -2);
        String pastDate = new SimpleDateFormat("dd-MM-yyyy").format(past.getTime());
        click(home, R.id.jumpDateId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and picker both use zero-based months, so the fields pass straight across.
        picker.updateDate(past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Activity dayList = follow(home);
        // The picked list's title uses day, short month and year.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(past.getTime()),
                ((androidx.appcompat.app.AppCompatActivity) dayList).getSupportActionBar().getTitle());

        save(open(dayList, R.id.fab), "past");
        assertEquals(Arrays.asList("past " + pastDate), rows(dayList));
        // Today's list leaves out the past entry, while My Notes includes it.
        assertEquals(Collections.emptyList(), rows(open(home, R.id.todayId)));
        assertEquals(Arrays.asList("past " + pastDate), rows(open(home, R.id.mynoteId)));

        Activity editor = openRow(dayList, 0);
        // Rows of a picked-date list open the jump-to-date editor.
        assertEquals(st.info.mydiary.JumpToDate.ShowNotesActivity.class, editor.getClass());
        save(editor, "past, edited");
        assertEquals(Arrays.asList("past, edited " + pastDate), rows(dayList));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Activity open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The target class is loaded by name from the Intent, so one helper can follow any
            // screen.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /**
     * Puts the text in the editor's addGoalId field and saves; a refused save fails the
     * isFinishing check.
     */
    private static void save(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.addGoalId)).setText(text);
        click(editor, R.id.saveGoalId);
        assertTrue(editor.isFinishing());
    }

    private static RecyclerView laidOut(Activity list) {
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Layout at 720 by 1280 makes the RecyclerView bind its rows, so their holders can be
        // found by position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /** Each row as "text date", in adapter order. */
    private static List<String> rows(Activity list) {
        RecyclerView rv = laidOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.mymessageId)).getText() + " "
                    + ((TextView) row.findViewById(R.id.monthId)).getText());
        }
        return rows;
    }

    private static Activity openRow(Activity list, int position) {
        // Clicks the row at position, then builds whatever screen it started.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(list);
    }
}
