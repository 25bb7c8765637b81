/*
 * Checks the monthly planner. Opening it from home lists one row per day of the current month, and
 * opening it again lists the same days with no extra rows. A day row opens a note writer that
 * refuses a blank note and saves a real one, and the calendar menu opens another month whose notes
 * are kept apart. expectedDays builds the wanted dates from a Calendar, and rows reads either each
 * row's date parts or its note. Each month screen's controller is stopped while a writer is in
 * front and brought back before its rows are read.
 */
package st.info.mydiary.MonthlyPlanner;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static st.info.mydiary.PlanSteps.*;

/** Monthly Planner from the home screen: this month's days, a day's note, another month. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyPlannerTest {

    @Test
    public void seedsEachDayOnceAndSavesADayNote() {
        Activity home = signedInHome("plan-");
        click(home, R.id.monthplanId);
        ActivityController<? extends Activity> monthScreen = screen(home);
        Activity month = monthScreen.get();
        Calendar c = Calendar.getInstance();
        List<String> days = expectedDays(c);
        assertEquals(days, rows(month, false));
        // A second opening must list the same days, so the days are seeded once and not appended
        // again.
        assertEquals(days, rows(open(home, R.id.monthplanId), false));

        // Adapter position 2 is day 3 of the month.
        row(month, 2).performClick();
        Activity writer = follow(month);
        stop(monthScreen);
        // c now points at day 3, giving the writer's header in day, full month, weekday form.
        c.set(Calendar.DAY_OF_MONTH, 3);
        assertEquals(new SimpleDateFormat("dd MMMM, EEE").format(c.getTime()),
                ((TextView) writer.findViewById(R.id.dayId)).getText().toString());
        EditText note = writer.findViewById(R.id.addGoalIdPlan);
        // A day without a note opens with an empty field.
        assertEquals("", note.getText().toString());
        type(writer, R.id.addGoalIdPlan, "  ");
        assertEquals("Note cannot be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        type(writer, R.id.addGoalIdPlan, "dentist");
        assertTrue(writer.isFinishing());
        back(monthScreen);
        List<String> notes = rows(month, true);
        assertEquals("dentist", notes.get(2));
        // Rows without a note show a single space, so every day but the noted one counts here.
        assertEquals(days.size() - 1, Collections.frequency(notes, " "));

        shadowOf(month).clickMenuItem(R.id.action_calender);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar other = Calendar.getInstance();
        other.set(Calendar.DAY_OF_MONTH, 1);
        other.add(Calendar.MONTH, 2);
        // other is the first day of the month two ahead; the picker gets its year and zero-based
        // month, with day 1.
        picker.updateDate(other.get(Calendar.YEAR), other.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the picker started a new planner screen for that month.
        ActivityController<? extends Activity> pickedScreen = screen(month);
        Activity picked = pickedScreen.get();
        assertEquals(expectedDays(other), rows(picked, false));
        row(picked, 0).performClick();
        writer = follow(picked);
        stop(pickedScreen);
        type(writer, R.id.addGoalIdPlan, "trip");
        back(pickedScreen);
        List<String> pickedNotes = rows(picked, true);
        assertEquals("trip", pickedNotes.get(0));
        // Notes belong to one month: the other month shows none of this month's notes.
        assertFalse(pickedNotes.contains("dentist"));
        // The check also runs the other way.
        assertFalse(rows(month, true).contains("trip"));
    }

    /** "dd MMMM EEE" for each day of c's month, day 1 first. */
    private static List<String> expectedDays(Calendar c) {
        // Cloned so that setting the day leaves the caller's Calendar unchanged.
        Calendar d = (Calendar) c.clone();
        List<String> days = new ArrayList<>();
        // getActualMaximum gives the real length of c's month, from 28 to 31.
        for (int i = 1; i <= c.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            d.set(Calendar.DAY_OF_MONTH, i);
            // The dayId, monthId and yearId texts that rows joins with spaces must match this
            // pattern.
            days.add(new SimpleDateFormat("dd MMMM EEE").format(d.getTime()));
        }
        return days;
    }

    /** Each row's date ("dd MMMM EEE") or note. */
    private static List<String> rows(Activity list, boolean notes) {
        List<String> rows = new ArrayList<>();
        RecyclerView rv = list(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Reads every adapter position's bound row view.
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            rows.add(notes ? text(row, R.id.mymessageId)
                    : text(row, R.id.dayId) + " " + text(row, R.id.monthId) + " " + text(row, R.id.yearId));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
