package st.info.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps through the screens of the planner, habit and inner voice tests. */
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
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
