/*
 * Tests the app lock and the colour picker, with a new user signed in before each test. The first
 * test saves a key from the settings row and has a three-digit key refused. It then launches the
 * sign-in screen, which routes to the lock screen, where a wrong code stays locked and the saved
 * code opens home. Removing the key sends the next launch straight home. The second test picks a
 * colour from the navigation drawer and checks the toolbar and status bar colours on home and on a
 * newly built screen.
 */
package st.info.mydiary.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import st.info.mydiary.GoogleSignInActivity;
import st.info.mydiary.MainActivity;
import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Before
    public void signIn() {
        // A new address on each run gives each test its own user, so keys and other settings from
        // earlier tests do not carry over.
        FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("lock-" + System.nanoTime() + "@example.com", null));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void keyLocksLaunchAndOnlyTheRightKeyOpensHome() {
        // SettingActivity's row opens EnableKey.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lockmeId).performClick();
        Intent toKey = shadowOf(settings).getNextStartedActivity();
        assertEquals(EnableKey.class.getName(), toKey.getComponent().getClassName());

        EnableKey key = Robolectric.buildActivity(EnableKey.class, toKey).setup().get();
        // While no key is saved, the remove button is hidden.
        assertEquals(View.GONE, key.findViewById(R.id.deCode).getVisibility());
        ((EditText) key.findViewById(R.id.enterCode)).setText("246");
        // Three digits are refused with a toast and the screen stays open, while the four digits
        // below are saved and close it.
        key.findViewById(R.id.saveCode).performClick();
        assertEquals("Key should be four", ShadowToast.getTextOfLatestToast());
        assertFalse(key.isFinishing());
        ((EditText) key.findViewById(R.id.enterCode)).setText("2468");
        key.findViewById(R.id.saveCode).performClick();
        assertTrue(key.isFinishing());

        // For a signed-in user with a key saved, the launcher starts the lock screen instead of
        // home.
        Intent next = launch();
        assertEquals(LockScreen.class.getName(), next.getComponent().getClassName());
        LockScreen lock = Robolectric.buildActivity(LockScreen.class, next).setup().get();
        press(lock, "1111");
        assertEquals("Wrorng Key", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        // A wrong code starts no screen, so nothing is queued as the next started activity.
        assertNull(shadowOf(lock).getNextStartedActivity());
        press(lock, "2468");
        assertEquals(MainActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());

        // Remove the key: the next launch goes straight home.
        EnableKey again = Robolectric.buildActivity(EnableKey.class).setup().get();
        // Reopening the key screen shows the saved key and makes the remove button usable.
        assertEquals("2468", ((EditText) again.findViewById(R.id.enterCode)).getText().toString());
        again.findViewById(R.id.deCode).performClick();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void pickedColourReachesOtherScreens() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView nav = home.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_theme, 0);
        Intent toColour = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ChangeColor.class.getName(), toColour.getComponent().getClassName());

        // Home is stopped while the picker is in front, so the colour has to be applied when home
        // comes back, not only when it is created.
        home.pause().stop();
        ChangeColor pick = Robolectric.buildActivity(ChangeColor.class, toColour).setup().get();
        pick.findViewById(R.id.color6).performClick();
        assertTrue(pick.isFinishing());
        home.restart().start().resume();

        // The colour from color6 is expected on home and on a screen built afterwards, so the
        // choice has to be kept after the picker finishes.
        assertEquals(Color.parseColor("#009688"), toolbarColour(home.get()));
        assertEquals(Color.parseColor("#009688"),
                toolbarColour(Robolectric.buildActivity(EnableKey.class).setup().get()));
        // The status bar gets its own colour value, separate from the toolbar's.
        assertEquals(Color.parseColor("#00796B"), home.get().getWindow().getStatusBarColor());
    }

    /**
     * Builds the launcher screen, runs its queued main-looper work, and returns the intent it
     * started, or null if it started none.
     */
    private static Intent launch() {
        Activity launcher = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * The cast needs the toolbar background to be a ColorDrawable, which is the case once a colour
     * has been applied.
     */
    private static int toolbarColour(Activity a) {
        return ((ColorDrawable) a.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    /**
     * Clicks the pin pad's buttons one digit at a time, then idles so the code check and any
     * screen change can run.
     */
    private static void press(Activity lock, String digits) {
        for (char c : digits.toCharArray()) {
            key((ViewGroup) lock.findViewById(R.id.pin_lock_view), String.valueOf(c)).performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Searches nested view groups depth first for the first Button whose text equals the digit. It
     * returns null if none matches, and press then fails on performClick.
     */
    private static Button key(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                return (Button) v;
            }
            if (v instanceof ViewGroup) {
                Button b = key((ViewGroup) v, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
