package st.info.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps through the screens of the list tests. */
public final class PlanSteps {
    private PlanSteps() {
    }

    public static MainActivity signedInHome(String who) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(who + System.nanoTime() + "@example.com", null));
        shadowOf(getMainLooper()).idle();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static Activity open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    public static Activity follow(Activity from) {
        return screen(from).get();
    }

    /** The screen that from started, set up, with its lifecycle in the test's hands. */
    public static ActivityController<? extends Activity> screen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup();
            shadowOf(getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps delete on the editor and confirms, handing the answer back to it as Android does. */
    public static void confirmDelete(Activity editor) {
        Activity confirm = open(editor, R.id.deleteGoalId);
        click(confirm, R.id.save_Id);
        shadowOf(editor).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), null);
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    /** Stops a list screen, as another screen laid over it does: the list it showed listens no more. */
    public static void stop(ActivityController<? extends Activity> screen) {
        FirebaseRecyclerAdapter<?, ?> shown = (FirebaseRecyclerAdapter<?, ?>) list(screen.get()).getAdapter();
        screen.pause().stop();
        assertFalse(shown.getSnapshots().isListening(shown));
    }

    /** Brings a stopped screen back to the front. */
    public static void back(ActivityController<? extends Activity> screen) {
        screen.restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    /** Types the text into the field and taps save. */
    public static void type(Activity editor, int field, String text) {
        ((EditText) editor.findViewById(field)).setText(text);
        click(editor, R.id.saveGoalId);
    }

    /** The list with every row laid out. */
    public static RecyclerView list(Activity list) {
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 40000);
        return rv;
    }

    public static View row(Activity list, int position) {
        return list(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
