/*
 * Exercises the money ledger. The home screen's menu opens WriteMoney for a deposit or a
 * withdrawal; saves update a balance text and a list of rows; a row opens an edit screen; and
 * deletes go through a confirm step. home and bank are the shared state, built fresh for each test
 * after signing a new user in. open, save, follow and show each build the next screen from the
 * Intent the previous one started. The tests cover validation toasts, an entry's picked date, a
 * stopped home that updates only once brought back, and a delete that takes back the stored
 * amount.
 */
package st.info.mydiary.Money;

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

import st.info.mydiary.PlanSteps;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Controller of the ledger home, kept so a test can stop it and bring it back.
     */
    ActivityController<HomeActivity> bank;
    /**
     * The ledger activity itself, read by balance, row and show.
     */
    HomeActivity home;

    @Before
    public void openBank() {
        // The identity carries System.nanoTime, so each test has a new user and a balance starting
        // at 0.0.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("money-" + System.nanoTime() + "@example.com", null));
        shadowOf(getMainLooper()).idle();
        bank = Robolectric.buildActivity(HomeActivity.class).setup();
        home = bank.get();
        // Runs the first data load before any test reads the balance or the list.
        shadowOf(getMainLooper()).idle();
    }

    private <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Asserts that the next started Intent targets expected before building that screen from
        // it.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Fills amount and remarks but does not save, so a test can check validation first.
     */
    private WriteMoney open(int menuItem, String amount, String remarks) {
        shadowOf(home).clickMenuItem(menuItem);
        WriteMoney w = follow(home, WriteMoney.class);
        ((EditText) w.findViewById(R.id.addGoalId)).setText(amount);
        ((EditText) w.findViewById(R.id.addremarksId)).setText(remarks);
        return w;
    }

    private void save(Activity screen) {
        screen.findViewById(R.id.saveGoalId).performClick();
        // idle after the click lets the write reach the balance and the list before they are read.
        shadowOf(getMainLooper()).idle();
    }

    private String balance() {
        return ((TextView) home.findViewById(R.id.myAccBalTxtId)).getText().toString();
    }

    private NoteViewHolder row(int i) {
        // Finds the holder only for positions the list has bound; an unbound position gives null.
        return (NoteViewHolder) PlanSteps.list(home).findViewHolderForAdapterPosition(i);
    }

    private ShowNotesActivity show(int i) {
        row(i).cardView.performClick();
        return follow(home, ShowNotesActivity.class);
    }

    @Test
    public void depositWithdrawBalance() {
        // Before any entry the balance prints as 0.0.
        assertEquals("Balance : 0.0", balance());
        WriteMoney w = open(R.id.action_add, "500", " ");
        save(w);
        // A remark of one space is refused with a single message covering both fields.
        assertEquals("Amount and Remark cannot be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        ((EditText) w.findViewById(R.id.addremarksId)).setText("salary");
        ((EditText) w.findViewById(R.id.addGoalId)).setText("12.5");
        save(w);
        // 12.5 is refused because the amount must be whole.
        assertEquals("Amount must be a whole number", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        ((EditText) w.findViewById(R.id.addGoalId)).setText("500");
        w.findViewById(R.id.mycalBtnId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 2 shows as Mar in the row.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        save(w);
        save(open(R.id.action_minus, "120", "food"));

        // 500 deposited less 120 withdrawn gives 380, printed this time without a decimal part.
        assertEquals("Balance : 380", balance());
        assertEquals(2, home.adapter.getItemCount());
        NoteViewHolder deposit = row(0);
        // Row 0 is the deposit: the remark comes first, remarktxt holds the amount, and then the
        // type and the picked day, month and year follow.
        assertEquals("salary 500 Deposit 05 Mar 2024", deposit.noteTxt.getText() + " " + deposit.remarktxt.getText() + " "
                + deposit.trantype.getText() + " " + deposit.noteDaytxt.getText() + " " + deposit.monthTxt.getText() + " " + deposit.yearTxt.getText());
        assertEquals("food 120 Withdraw", row(1).noteTxt.getText() + " " + row(1).remarktxt.getText() + " " + row(1).trantype.getText());
    }

    @Test
    public void editAndDelete() {
        save(open(R.id.action_add, "500", "salary"));
        save(open(R.id.action_minus, "120", "food"));
        // show(1) opens the withdrawal.
        ShowNotesActivity edit = show(1);
        ((EditText) edit.findViewById(R.id.addGoalId)).setText("");
        save(edit);
        // An empty amount is refused with the whole-number message.
        assertEquals("Amount must be a whole number", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.addGoalId)).setText("100");
        save(edit);
        // Changing the withdrawal from 120 to 100 moves the balance from 380 to 400.
        assertEquals("Balance : 400", balance());
        assertEquals("100", row(1).remarktxt.getText().toString());

        PlanSteps.confirmDelete(show(0));
        // Deleting the deposit takes away 500: 400 - 500 = -100.
        assertEquals("Balance : -100", balance());
        assertEquals(1, home.adapter.getItemCount());
        // The withdrawal moves up to row 0.
        assertEquals("food", row(0).noteTxt.getText().toString());
        // The remaining row opens on its own remarks.
        assertEquals("food", ((EditText) show(0).findViewById(R.id.addremarksId)).getText().toString());
    }

    @Test
    public void stoppedBankListensNoMore() {
        save(open(R.id.action_add, "500", "salary"));
        PlanSteps.stop(bank);
        save(open(R.id.action_minus, "120", "food"));
        // With the home stopped, the balance still reads 500 after the withdrawal is saved.
        assertEquals("Balance : 500", balance());
        PlanSteps.back(bank);
        // Once brought back it reads 380, and the new row is in place.
        assertEquals("Balance : 380", balance());
        assertEquals("food", row(1).noteTxt.getText().toString());
    }

    @Test
    public void deleteTakesBackTheStoredAmountNotTheEditedField() {
        save(open(R.id.action_add, "500", "salary"));
        ShowNotesActivity show = show(0);
        ((EditText) show.findViewById(R.id.addGoalId)).setText("300");
        PlanSteps.confirmDelete(show);
        // The delete removes the stored 500, so the balance returns to 0.
        assertEquals("Balance : 0", balance());
        assertEquals(0, home.adapter.getItemCount());
    }
}
