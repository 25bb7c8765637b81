/*
 * Tests the question-and-answer screens through the PlanSteps helpers. The first test answers the
 * home question, has a blank answer refused, edits the single row while its list screen is stopped
 * and brought back, then deletes it. The second adds two answers, deletes the first and checks
 * that the remaining row opens the other answer. The third sends plain text to the app, checks
 * which screen the manifest resolves for it, and saves it without a question.
 */
package st.info.mydiary.QA;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static st.info.mydiary.PlanSteps.*;

/** Inner Voice: answer the home question, list, edit, delete; answer from shared text. */
@RunWith(RobolectricTestRunner.class)
public class InnerVoiceTest {
    /**
     * Formatted once per test instance with the "MMM dd, yyyy" pattern, which is the form the
     * row's date text is compared against.
     */
    private final String today = new SimpleDateFormat("MMM dd, yyyy").format(new Date());

    @Test
    public void answerListEditDelete() {
        Activity home = signedInHome("qa-");
        String question = ((TextView) home.findViewById(R.id.questionTextId)).getText().toString();
        Activity writer = open(home, R.id.questionTextId);
        // The writer's hint contains the question read from home, which links the answer to that
        // question.
        assertTrue(((EditText) writer.findViewById(R.id.addGoalId)).getHint().toString().contains(question));
        // An answer of only spaces counts as blank, so the toast appears and the writer stays
        // open.
        type(writer, R.id.addGoalId, "   ");
        assertEquals("Answer cannot be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        type(writer, R.id.addGoalId, "I am calm");
        // screen() keeps the controller instead of only the activity, so the answers list can be
        // stopped and brought back later.
        ActivityController<? extends Activity> answersScreen = screen(writer);
        Activity answers = answersScreen.get();
        assertEquals(question + "|I am calm|" + today, only(answers));

        Activity editor = edit(answers);
        // Stopping the list while the editor is in front checks that its adapter stops listening,
        // and back() restarts it so the edited text is read again.
        stop(answersScreen);
        assertEquals("I am calm", ((EditText) editor.findViewById(R.id.addGoalId)).getText().toString());
        type(editor, R.id.addGoalId, "I am calmer");
        assertTrue(editor.isFinishing());
        back(answersScreen);
        assertEquals(question + "|I am calmer|" + today, only(answers));

        confirmDelete(edit(answers));
        assertEquals(0, list(answers).getAdapter().getItemCount());
    }

    @Test
    public void answerRemovedWhileShownLeavesTheOtherRowRight() {
        Activity home = signedInHome("qa-");
        type(open(home, R.id.questionTextId), R.id.addGoalId, "one");
        Activity writer = open(home, R.id.questionTextId);
        type(writer, R.id.addGoalId, "two");
        Activity answers = follow(writer);
        Activity editor = edit(answers);
        // Row 0 opens "one", the older answer, so rows keep the order in which they were added.
        assertEquals("one", ((EditText) editor.findViewById(R.id.addGoalId)).getText().toString());
        confirmDelete(editor);
        // After the delete, row 0 must hold "two", which shows the list's positions stay in step
        // with its data when a row shown on screen is removed.
        assertEquals("two", ((EditText) edit(answers).findViewById(R.id.addGoalId)).getText().toString());
    }

    @Test
    public void sharedTextOpensWriterFilledIn() {
        signedInHome("share-");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "shared words")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager checks that the manifest sends ACTION_SEND with
        // text/plain to WriteQA, instead of the test naming the class itself.
        share.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(share, 0).activityInfo.getComponentName());
        assertEquals(WriteQA.class.getName(), share.getComponent().getClassName());
        Activity writer = Robolectric.buildActivity(WriteQA.class, share).setup().get();
        assertEquals("shared words", ((EditText) writer.findViewById(R.id.addGoalId)).getText().toString());
        click(writer, R.id.saveGoalId);
        // No question comes with shared text, so the question part of the row is empty.
        assertEquals("|shared words|" + today, only(follow(writer)));
    }

    /**
     * Taps the edit icon on the first row and builds the editor screen it started.
     */
    private static Activity edit(Activity answers) {
        row(answers, 0).findViewById(R.id.editImgId).performClick();
        return follow(answers);
    }

    /** The only row, as "question|answer|date". */
    private static String only(Activity answers) {
        assertEquals(1, list(answers).getAdapter().getItemCount());
        View row = row(answers, 0);
        return text(row, R.id.questiongetId) + "|" + text(row, R.id.answergetId) + "|" + text(row, R.id.qadateId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
