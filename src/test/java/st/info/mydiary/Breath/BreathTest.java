/*
 * Robolectric tests that drive BreathingActivity and its settings flow through the real UI on a
 * manually stepped main looper. The @Before method pauses the choreographer, so animations and
 * timers move only when run() advances the clock. Each test clicks play and checks the on-screen
 * text just before and just after the expected end of the run. The second test reaches
 * SettingsActivity through the options menu, edits three values through EditInOutValue (including
 * a blank and a fractional entry the editor refuses), then restarts the first activity to check
 * the new exercise length.
 */
package st.info.mydiary.Breath;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BreathTest {

    /** Frames (the view animations) then advance only as the test moves the clock, 50 ms each. */
    @Before
    public void stepFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    }

    @Test
    public void defaultRunEndsAfterSixCycles() {
        BreathingActivity b = Robolectric.buildActivity(BreathingActivity.class).setup().get();
        // Before play, the default settings describe a one-minute exercise.
        assertEquals("1 - minute breathing exercise", text(b, R.id.mytextId));
        b.findViewById(R.id.playBtn).performClick();
        // One second after play, the prompt reads "Breathe in" and the countdown shows minutes and
        // two-digit seconds.
        run(1);
        assertEquals("Breathe in", text(b, R.id.mytextId).trim());
        assertTrue(text(b, R.id.countsecId).matches("\\d:\\d\\d"));
        assertRunEndsAt(b, 60);
    }

    @Test
    public void changedSettingsReachTheExercise() {
        ActivityController<BreathingActivity> c = Robolectric.buildActivity(BreathingActivity.class).setup();
        // The action_profile menu item opens SettingsActivity; the test captures that intent
        // instead of a real launch.
        c.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        Intent toSettings = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        // Pausing and stopping lets the test later bring this activity back through onRestart, as
        // if the user returned from settings.
        c.pause().stop();

        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        set(s, R.id.colorlayId, "");
        // A blank value is refused with a toast and the editor stays open, so set() delivers no
        // result to settings.
        assertEquals("Time cannot be blank", ShadowToast.getTextOfLatestToast());
        set(s, R.id.colorlayId, "1.5");
        // A fractional value is refused the same way; only whole seconds pass.
        assertEquals("Time must be whole seconds", ShadowToast.getTextOfLatestToast());
        set(s, R.id.colorlayId, " 10 ");
        set(s, R.id.exhaleId, "10");
        set(s, R.id.cyclesId, "9");
        // Each row reflects its saved value; the padded " 10 " was accepted as 10.
        assertEquals("Breath In - 10 seconds", text(s, R.id.colorTxtId));
        assertEquals("Breath Out - 10 seconds", text(s, R.id.outTT));
        assertEquals("Breath Cycle - 9", text(s, R.id.cycleTT));

        // Returning runs onRestart, onStart and onResume, where the exercise must pick up the new
        // settings.
        c.restart().start().resume();
        BreathingActivity b = c.get();
        // 10 s in plus 10 s out is 20 s per cycle; 9 cycles make 180 s, shown as 3 minutes.
        assertEquals("3 - minute breathing exercise", text(b, R.id.mytextId));
        b.findViewById(R.id.playBtn).performClick();
        assertRunEndsAt(b, 180);
    }

    /** Opens the row's editor, saves value there and hands the result back as Android would. */
    private static void set(SettingsActivity s, int row, String value) {
        // Tapping a settings row starts EditInOutValue for a result; the next line reads that
        // pending request.
        s.findViewById(row).performClick();
        Intent edit = shadowOf(s).getNextStartedActivityForResult().intent;
        EditInOutValue e = Robolectric.buildActivity(EditInOutValue.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.addGoalId)).setText(value);
        e.findViewById(R.id.saveGoalId).performClick();
        // Only an editor that finished has a result to return. A refused value leaves it open and
        // nothing is delivered, as on a device.
        if (e.isFinishing()) {
            shadowOf(s).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        }
    }

    /** Still breathing shortly before the run's length in seconds, finished a few seconds after it. */
    private static void assertRunEndsAt(BreathingActivity b, int seconds) {
        // For 180 s this checks at 174 s, still breathing with no replay button, then runs 9 more
        // seconds to 183 s, past the end.
        run(seconds - 6);
        assertTrue(text(b, R.id.mytextId).startsWith("Breathe"));
        assertEquals(View.GONE, b.findViewById(R.id.replayBtn).getVisibility());
        run(9);
        assertEquals("Breathing Exercise", text(b, R.id.mytextId));
        assertEquals(View.VISIBLE, b.findViewById(R.id.replayBtn).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.countsecId).getVisibility());
    }

    private static void run(int seconds) {
        // 20 steps of 50 ms make one second, and each step runs the frames and messages that fall
        // due; run(3) idles 60 times.
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String text(android.app.Activity a, int id) {
        // Works for any activity whose view with this id is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
