/*
 * Tests the sign-in screen by handling the Google account chooser as a user would. choose() taps
 * the sign-in button, fills in the chooser or backs out of it, passes its result back, and returns
 * whatever screen sign-in starts next. The tests cover a sign-in that opens home and a logout that
 * returns to sign-in, a cancelled chooser that keeps sign-in open with a toast, and a signed-in
 * user with "lock" set in "MyPref" being sent to the lock screen.
 */
package st.info.mydiary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.AccountChooserActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import st.info.mydiary.Settings.LockScreen;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Clicks "Sign in with Google" and answers the chooser as a user would; null email = back. */
    private Intent choose(GoogleSignInActivity signIn, String email) {
        signIn.findViewById(R.id.signInBtnId).performClick();
        Intent started = shadowOf(signIn).getNextStartedActivity();
        assertEquals(AccountChooserActivity.class.getName(), started.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(AccountChooserActivity.class, started).setup().get();
        if (email == null) {
            // Backing out leaves the chooser with no chosen account and no result intent, which
            // sign-in must treat as cancelled.
            chooser.onBackPressed();
        } else {
            ((EditText) chooser.findViewById(android.R.id.edit)).setText(email);
            chooser.findViewById(android.R.id.button1).performClick();
        }
        assertTrue(chooser.isFinishing());
        // The chooser's own result code and intent are handed to the request that started it, and
        // idling lets sign-in handle them.
        shadowOf(signIn).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // Returns null when sign-in starts nothing, as in the cancelled case.
        return shadowOf(signIn).getNextStartedActivity();
    }

    @Test
    public void signInOpensHomeAndLogOutReturnsToSignIn() {
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertFalse(signIn.isFinishing());

        Intent next = choose(signIn, "ann@example.com");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Sign-in finishes once it hands over to home, so it is no longer open behind home.
        assertTrue(signIn.isFinishing());
        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_logout);
        shadowOf(getMainLooper()).idle();
        assertEquals(GoogleSignInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the signed-in user as well as returning to the sign-in screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // A new launch shows the sign-in screen again.
        GoogleSignInActivity again = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertFalse(again.isFinishing());
        // With nobody signed in, a new sign-in screen stays open and starts no other screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void backingOutOfChooserStaysWithToast() {
        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertNull(choose(signIn, null));
        assertFalse(signIn.isFinishing());
        assertEquals("Sign in cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signedInWithLockOnOpensLockScreen() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("bob@example.com", null));
        shadowOf(getMainLooper()).idle();
        // commit() writes at once, so the lock flag is stored before the sign-in screen reads it
        // while it is set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putBoolean("lock", true).commit();

        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        assertEquals(LockScreen.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
    }
}
