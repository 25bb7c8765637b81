/*
 * Walks the habit tracker through the shared PlanSteps helpers. From home it reaches the habits
 * list; the writer refuses a blank habit and then saves one; a habit row opens the tracker; a day
 * cell opens a note writer; and the tracker's menu deletes the habit through the confirm dialog.
 * The habits list controller is stopped while the writer is in front and brought back afterwards.
 * The tracker is reopened from the list after each save to read what was stored, and days reads
 * its day cells by resource name.
 */
package st.info.mydiary.HobbyTracker;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import st.info.mydiary.Goals.DialogDeleteLead;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static st.info.mydiary.PlanSteps.*;

/** My Habits from the home screen: add a habit, note a day, reopen it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class HabitTrackerTest {

    @Test
    public void addNoteADayReopenDelete() {
        Activity home = signedInHome("habit-");
        click(home, R.id.hobbyTextId);
        ActivityController<? extends Activity> habitsScreen = screen(home);
        Activity habits = habitsScreen.get();
        Activity writer = open(habits, R.id.fab);
        stop(habitsScreen);
        // A lone space is refused like an empty habit, and the toast that follows shows the save
        // was attempted in the same step.
        type(writer, R.id.addGoalId, " ");
        assertEquals("Habit cannot be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        type(writer, R.id.addGoalId, "running");
        assertTrue(writer.isFinishing());
        back(habitsScreen);
        // One saved habit gives one adapter item, showing its message and today's date as day,
        // comma, short month.
        assertEquals(1, list(habits).getAdapter().getItemCount());
        assertEquals("running", text(row(habits, 0), R.id.mymessageId));
        assertEquals(new SimpleDateFormat("dd, MMM").format(new Date()), text(row(habits, 0), R.id.monthId));

        Activity tracker = openHabit(habits);
        // A new habit has no day holding a note, so days returns an empty string.
        assertEquals("", days(tracker));
        // Day cell 5 opens a note writer headed Day 5.
        Activity day = open(tracker, R.id.llday5Id);
        assertEquals("Day 5", text(day.getWindow().getDecorView(), R.id.dayId));
        type(day, R.id.addGoalIdPlan, "");
        assertEquals("Note cannot be blank", ShadowToast.getTextOfLatestToast());
        type(day, R.id.addGoalIdPlan, "5 km");
        assertTrue(day.isFinishing());

        tracker = openHabit(habits);
        // The reopened tracker shows the saved note under day 5 in the day:note form.
        assertEquals("5:5 km", days(tracker));

        shadowOf(tracker).clickMenuItem(R.id.action_delete);
        // The delete menu item started the confirm dialog, which follow builds from the tracker's
        // next started Intent.
        Activity confirm = follow(tracker);
        assertEquals(DialogDeleteLead.class, confirm.getClass());
        click(confirm, R.id.save_Id);
        // The dialog's result code is handed back by hand, with no data Intent.
        shadowOf(tracker).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        shadowOf(getMainLooper()).idle();
        assertTrue(tracker.isFinishing());
        // The habits list was brought back earlier and updates while the tracker is open, dropping
        // to zero rows.
        assertEquals(0, list(habits).getAdapter().getItemCount());
    }

    private static Activity openHabit(Activity habits) {
        // Opens the first habit row and builds the tracker from the Intent it started.
        row(habits, 0).performClick();
        return follow(habits);
    }

    /** The days that hold a note, as "n:note", comma separated. */
    private static String days(Activity tracker) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 21; i++) {
            // Looks up day1Id through day21Id by name, so the cells need no fixed ids here.
            int id = tracker.getResources().getIdentifier("day" + i + "Id", "id", tracker.getPackageName());
            String note = ((TextView) tracker.findViewById(id)).getText().toString().trim();
            // Cells whose text is blank after trim are skipped. With notes on days 2 and 5 the
            // result would be 2:a,5:b, and with a note on day 5 only it is 5:5 km.
            if (!note.isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(i).append(':').append(note);
            }
        }
        return sb.toString();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
