/*
 * Robolectric tests for the food diary, driven through the UI after a Google-credential sign-in
 * with a new address for each test. writeListEditDelete writes two meals from the food home
 * screen, checks their rows, edits one through ShowNotesActivity and deletes it.
 * pickedDayKeepsItsEntries writes under a date three days back and checks that the entry shows on
 * that day's screen and in the full diary, but not on today's list. follow() asserts which
 * activity was started and builds it from the same intent, so its extras arrive as on a device.
 */
package st.info.mydiary.Food;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import st.info.mydiary.PlanSteps;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    @Before
    public void signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("food-" + System.nanoTime() + "@example.com", null));
        // Sign-in completes asynchronously; idling the main looper lets it finish before the test
        // body runs.
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Reads the intent the last click started, without launching anything, so the class can be
        // checked before building it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Clicks a meal button of a food list and writes the entry. */
    private static void write(DayFoodHome list, int button, Class<? extends WriteNote> writer, String text) {
        list.findViewById(button).performClick();
        WriteNote w = follow(list, writer);
        ((EditText) w.findViewById(R.id.addGoalId)).setText(text);
        w.findViewById(R.id.saveGoalId).performClick();
        // A saved non-blank entry must close the writer.
        assertTrue(w.isFinishing());
        // Idling lets the write and the list's update land before rows are inspected.
        shadowOf(getMainLooper()).idle();
    }

    /** Row i of a food list, as laid out on the screen. */
    private static NoteViewHolder row(Activity list, int i) {
        // Rows are looked up by adapter position on the laid-out RecyclerView, so a position off
        // screen would give null.
        return (NoteViewHolder) PlanSteps.list(list).findViewHolderForAdapterPosition(i);
    }

    private static String text(NoteViewHolder h) {
        // Meal type and text joined with "|", for example Breakfast|oats.
        return h.foodtype.getText() + "|" + h.noteTxt.getText();
    }

    @Test
    public void writeListEditDelete() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_item5).performClick();
        WriteNote w = follow(home, WriteNote.class);
        // menu_item5 opens the writer titled Breakfast; menu_item4 gives Lunch, as the row checks
        // below show.
        assertEquals("Breakfast", ((TextView) w.findViewById(R.id.foodTitleId)).getText().toString());
        w.findViewById(R.id.saveGoalId).performClick();
        // Saving a blank entry only shows a toast and keeps the writer open.
        assertEquals("Food entry cannot be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        ((EditText) w.findViewById(R.id.addGoalId)).setText("oats");
        w.findViewById(R.id.saveGoalId).performClick();
        // This save does not go through write(), so it idles the looper itself.
        shadowOf(getMainLooper()).idle();
        write(home, R.id.menu_item4, WriteNote.class, "rice");

        // Oats, written first, is row 0 and rice is row 1.
        assertEquals(2, home.adapter.getItemCount());
        assertEquals("Breakfast|oats", text(row(home, 0)));
        assertEquals("Lunch|rice", text(row(home, 1)));
        // Each row shows the time it was written as hh:mm with AM or PM.
        assertTrue(row(home, 0).yearTxt.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));

        row(home, 0).cardView.performClick();
        ShowNotesActivity show = follow(home, ShowNotesActivity.class);
        ((EditText) show.findViewById(R.id.addGoalId)).setText("porridge");
        show.findViewById(R.id.saveGoalId).performClick();
        shadowOf(getMainLooper()).idle();
        // The edit keeps the row's meal type and position and changes only its text.
        assertEquals("Breakfast|porridge", text(row(home, 0)));

        row(home, 0).cardView.performClick();
        // After the delete only the rice row is left, now at position 0.
        PlanSteps.confirmDelete(follow(home, ShowNotesActivity.class));
        assertEquals(1, home.adapter.getItemCount());
        assertEquals("Lunch|rice", text(row(home, 0)));
    }

    @Test
    public void pickedDayKeepsItsEntries() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        write(home, R.id.menu_item5, WriteNote.class, "oats");

        Calendar back = Calendar.getInstance();
        // Three days before the current date, passed to the picker as year, month and day.
        back.add(Calendar.DAY_OF_MONTH, -3);
        shadowOf(home).clickMenuItem(R.id.food_pickday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(back.get(Calendar.YEAR), back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH));
        // Confirming the picker starts the day screen for that date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ActivityController<? extends Activity> dayScreen = PlanSteps.screen(home);
        DayFoodHome day = (DayFoodHome) dayScreen.get();
        String backDate = new SimpleDateFormat("dd-MM-yyyy").format(back.getTime());
        // The day screen is titled with the picked date in the same dd-MM-yyyy pattern the entries
        // use.
        assertEquals(backDate, day.getSupportActionBar().getTitle().toString());
        // On the day screen the breakfast button opens WriteDayFood instead of WriteNote.
        write(day, R.id.menu_item5, WriteDayFood.class, "eggs");
        PlanSteps.stop(dayScreen);
        PlanSteps.back(dayScreen);

        // Eggs stays with the picked day, while today's list still holds only oats.
        assertEquals(1, day.adapter.getItemCount());
        assertEquals("Breakfast|eggs", text(row(day, 0)));
        // The row shows the two-digit day of the date it was written under.
        assertEquals(new SimpleDateFormat("dd").format(back.getTime()), row(day, 0).noteDaytxt.getText().toString());
        assertEquals(1, home.adapter.getItemCount());
        assertEquals("Breakfast|oats", text(row(home, 0)));
        // Today's screen keeps today's date as its title after the day screen closes.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), home.getSupportActionBar().getTitle().toString());

        shadowOf(home).clickMenuItem(R.id.food_fulldiary);
        ActivityController<? extends Activity> fullScreen = PlanSteps.screen(home);
        // The full diary lists entries from both dates together.
        FullFoodDiary full = (FullFoodDiary) fullScreen.get();
        PlanSteps.stop(fullScreen);
        PlanSteps.back(fullScreen);
        // Ascending by time; the reversed list shows the last one on top.
        assertEquals(2, full.adapter.getItemCount());
        // With two rows in reversed order, row 1 is the bottom one: oats, the earlier entry.
        assertEquals("oats", row(full, 1).noteTxt.getText().toString());

        // Eggs go while the full diary is shown; the oats row, not rebound, still opens oats.
        row(full, 0).cardView.performClick();
        // Row 0 opens eggs, which is deleted from its editor.
        PlanSteps.confirmDelete(follow(full, ShowNotesActivity.class));
        row(full, 0).cardView.performClick();
        // The editor's text field is filled from the row it was opened from.
        assertEquals("oats", ((EditText) follow(full, ShowNotesActivity.class).findViewById(R.id.addGoalId)).getText().toString());
    }
}
