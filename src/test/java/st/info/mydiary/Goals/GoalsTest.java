/*
 * Drives the Goals screens under Robolectric the way a user would: a home-screen click, the goals
 * list, the writer, the show/edit screen and the delete confirm dialog. Each screen is built by
 * hand from the Intent that the shadow of the screen before it recorded. The list controller is
 * the shared state: start stops it before building the next screen, and back restarts and resumes
 * it, so the list reads new data only on coming back. cards lays the RecyclerView out and orders
 * its children by top edge, and rows reads each card's message and date.
 */
package st.info.mydiary.Goals;

import android.app.Activity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import st.info.mydiary.MainActivity;
import st.info.mydiary.PlanSteps;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Goals as a user goes through it: add, open, edit, refuse a blank goal, delete. */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {
    /**
     * Controller of the goals list screen. Each test sets it before calling start, back, cards or
     * rows, since those helpers read it.
     */
    private ActivityController<NotesActivity> list;

    @Before
    public void signIn() {
        // The credential identity carries System.nanoTime, so each test signs in as a new user and
        // its list can start empty.
        FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("goals-" + System.nanoTime() + "@example.com", null));
        // Runs the queued main-looper work so the sign-in completes before any activity is built.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addOpenEditAndDeleteGoals() {
        // setup() runs create, start and resume, so the home screen's views can be clicked at
        // once.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.goalsId).performClick();
        // Built from the Intent that the home click started, so the list receives whatever extras
        // home put on it.
        list = Robolectric.buildActivity(NotesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // A fresh user has no rows.
        assertEquals(Arrays.asList(), rows());

        WriteNote blank = start(WriteNote.class, list.get().findViewById(R.id.fab));
        ((EditText) blank.findViewById(R.id.addGoalId)).setText("  ");
        // Two spaces count as blank: the save is refused with a toast.
        blank.findViewById(R.id.saveGoalId).performClick();
        assertEquals("Goal cannot be blank", ShadowToast.getTextOfLatestToast());
        // The refused writer stays open.
        assertFalse(blank.isFinishing());
        // Nothing was saved, so the list only has to come back to the front.
        back();

        addRunAndRead();
        // Rows show the date as day, comma, short month name, and this builds today's form of it.
        String today = new SimpleDateFormat("dd, MMM").format(new Date());
        // Newest on top.
        assertEquals(Arrays.asList("Read 12 books " + today, "Run 5 km " + today), rows());

        // The second card from the top is Run 5 km, because the newest goal sits on top.
        ShowNotesActivity show = start(ShowNotesActivity.class, cards().get(1));
        EditText edit = show.findViewById(R.id.addGoalId);
        assertEquals("Run 5 km", edit.getText().toString());
        edit.setText("Run 10 km");
        show.findViewById(R.id.saveGoalId).performClick();
        // A successful save finishes the editor.
        assertTrue(show.isFinishing());
        back();
        // The edit keeps the row in place: Read 12 books stays on top and only the second row's
        // text changes.
        assertEquals(Arrays.asList("Read 12 books " + today, "Run 10 km " + today), rows());

        // Deletes the top row, Read 12 books, through the confirm dialog.
        delete(start(ShowNotesActivity.class, cards().get(0)));
        back();
        assertEquals(Arrays.asList("Run 10 km " + today), rows());
    }

    @Test
    public void goalRemovedWhileShownLeavesTheOtherRowRight() {
        // Built with a default Intent instead of one started from home.
        list = Robolectric.buildActivity(NotesActivity.class).setup();
        addRunAndRead();
        // Opens the second card, Run 5 km, without start, so the list is not stopped and stays
        // live while that goal is removed.
        cards().get(1).performClick();
        delete(Robolectric.buildActivity(ShowNotesActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get());
        // The one card left must now open Read 12 books, the goal that is still stored, and not
        // the one deleted.
        ShowNotesActivity show = start(ShowNotesActivity.class, cards().get(0));
        assertEquals("Read 12 books", ((EditText) show.findViewById(R.id.addGoalId)).getText().toString());
    }

    /**
     * Adds Run 5 km and then Read 12 books, returning to the list after each. The order matters
     * because the list shows the newest goal on top.
     */
    private void addRunAndRead() {
        for (String goal : new String[] {"Run 5 km", "Read 12 books"}) {
            WriteNote write = start(WriteNote.class, list.get().findViewById(R.id.fab));
            ((EditText) write.findViewById(R.id.addGoalId)).setText(goal);
            write.findViewById(R.id.saveGoalId).performClick();
            assertTrue(write.isFinishing());
            back();
        }
    }

    private static void delete(ShowNotesActivity show) {
        // Clicks delete, then builds the confirm dialog from the Intent that the show screen
        // started.
        show.findViewById(R.id.deleteGoalId).performClick();
        Intent ask = shadowOf(show).getNextStartedActivity();
        DialogDeleteLead dialog = Robolectric.buildActivity(DialogDeleteLead.class, ask).setup().get();
        // The dialog's prompt names goals.
        assertEquals("Delete Goal?", ((TextView) dialog.findViewById(R.id.comment_id)).getText().toString());
        dialog.findViewById(R.id.save_Id).performClick();
        // Passes the dialog's result code and Intent back to the show screen with receiveResult,
        // which is how the show screen learns of the confirmation here.
        shadowOf(show).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(show.isFinishing());
        // Runs queued callbacks so any list the delete changed is current before it is read.
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the view on the list and opens the screen it starts; the list stops meanwhile. */
    private <T extends Activity> T start(Class<T> cls, View view) {
        view.performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        // Fails at once if the click started a different screen from the one the caller expects.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The list is stopped before the next screen is built, matching a screen that covers it.
        PlanSteps.stop(list);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private void back() {
        // restart then resume brings the stopped list to the front, and idle then runs the updates
        // it picks up.
        list.restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    /** The row cards, top to bottom. */
    private List<View> cards() {
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = list.get().findViewById(R.id.recycler_view);
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed 720 by 1280 before its children are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        TreeMap<Integer, View> byTop = new TreeMap<>();
        // Children are keyed by their top edge so the result comes out top to bottom whatever the
        // child order. Two children with the same top would keep only the last one.
        for (int i = 0; i < rv.getChildCount(); i++) byTop.put(rv.getChildAt(i).getTop(), rv.getChildAt(i));
        return new ArrayList<>(byTop.values());
    }

    /** Message and date of each row, top to bottom. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (View v : cards()) {
            // Message and date are joined with one space, so the result reads as the goal text
            // followed by today's date.
            out.add(((TextView) v.findViewById(R.id.mymessageId)).getText() + " "
                    + ((TextView) v.findViewById(R.id.monthId)).getText());
        }
        return out;
    }
}
