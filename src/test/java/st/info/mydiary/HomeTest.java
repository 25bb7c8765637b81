/*
 * Checks the home screen under Robolectric. The quote and question come from the app's string
 * arrays; the question text and the write button start the QA writer with the question as extra;
 * mood taps are counted and shown on the feel screen; the water-glass image toggles and persists;
 * and the drawer, overflow menu and date picker start their screens. next turns each started
 * Intent into one comparable string. Each call to home builds a new MainActivity, which is how the
 * glass test checks what survives a rebuild.
 */
package st.info.mydiary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import st.info.mydiary.QA.WriteQA;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String next(MainActivity home) {
        Intent i = shadowOf(home).getNextStartedActivity();
        // An explicit Intent gives its class name. An implicit one gives its action, a space and
        // its data string, which reads null when there is no data, as the chooser and send entries
        // expect.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void quoteQuestionAndMoodCounts() {
        MainActivity home = home();
        String question = ((TextView) home.findViewById(R.id.questionTextId)).getText().toString();
        // The question is picked from the array, so only membership is checked, not which entry it
        // is.
        assertTrue(Arrays.asList(home.getResources().getStringArray(R.array.myqalist)).contains(question));
        assertTrue(Arrays.asList(home.getResources().getStringArray(R.array.myquotes))
                .contains(((TextView) home.findViewById(R.id.quoteTextId)).getText().toString()));

        home.findViewById(R.id.questionTextId).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        assertEquals(WriteQA.class.getName(), write.getComponent().getClassName());
        assertEquals(question, write.getStringExtra("QA"));
        home.findViewById(R.id.writeBtnId).performClick();
        // The write button sends the same question as the question text.
        assertEquals(question, shadowOf(home).getNextStartedActivity().getStringExtra("QA"));

        home.findViewById(R.id.ThreeId).performClick();
        home.findViewById(R.id.ThreeId).performClick();
        // ThreeId tapped twice and FourId once show below as joy 2 and sad 1, with angry left at
        // 0.
        assertEquals("Glad to listen to this.", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.FourId).performClick();
        home.findViewById(R.id.nextBtnId).performClick();
        FeelActivity feel = Robolectric.buildActivity(FeelActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("2", ((TextView) feel.findViewById(R.id.joyCountId)).getText().toString());
        assertEquals("1", ((TextView) feel.findViewById(R.id.sadCountId)).getText().toString());
        assertEquals("0", ((TextView) feel.findViewById(R.id.angryCountId)).getText().toString());
    }

    private int glass(MainActivity home) {
        // Reads the drawable resource the glass image was created from, so the full and empty
        // states can be compared by resource id.
        return shadowOf(((ImageView) home.findViewById(R.id.glassThreeId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void glassTogglesSurvivesRestartAndResetsOnNewDay() {
        MainActivity home = home();
        home.findViewById(R.id.glassThreeId).performClick();
        // One tap shows the empty glass, and a newly built home shows the same, so the state is
        // kept outside the activity.
        assertEquals(R.drawable.emptyglass, glass(home));
        assertEquals(R.drawable.emptyglass, glass(home()));
        home.findViewById(R.id.glassThreeId).performClick();
        // A second tap on the first home fills the glass again, and a rebuild shows it full.
        assertEquals(R.drawable.waterglass, glass(home()));

        home.findViewById(R.id.glassThreeId).performClick();
        // After the glass is emptied, the day stored in the Myday preferences is set to a past
        // day. A new home then treats it as a new day and shows the glass full.
        RuntimeEnvironment.getApplication().getSharedPreferences("Myday", 0).edit().putString("day", "01-01-2000").commit();
        assertEquals(R.drawable.waterglass, glass(home()));
    }

    @Test
    public void drawerMenuAndJumpToDateStartTheirScreens() {
        MainActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_aboutme, R.id.nav_reminds, R.id.nav_passcode, R.id.nav_learn,
                R.id.nav_invite, R.id.nav_rateme, R.id.nav_theme, R.id.nav_feedback};
        String[] expected = {"android.intent.action.VIEW https://about.example/home",
                "st.info.mydiary.Notifications.NotificationActivity", "st.info.mydiary.Settings.EnableKey",
                "android.intent.action.VIEW https://videos.example/channel", "android.intent.action.CHOOSER null",
                "android.intent.action.VIEW market://details?id=st.info.mydiary",
                "st.info.mydiary.Settings.ChangeColor", "android.intent.action.SEND null"};
        // Fires each drawer item through the menu and compares the started Intent with the entry
        // at the same index in expected, so the two arrays must stay the same length and in step.
        for (int k = 0; k < items.length; k++) {
            nav.getMenu().performIdentifierAction(items[k], 0);
            assertEquals(expected[k], next(home));
        }

        // Overflow menu items are clicked through the activity shadow and checked the same way.
        shadowOf(home).clickMenuItem(R.id.action_privacy);
        assertEquals("android.intent.action.VIEW https://privacy.example/home", next(home));
        shadowOf(home).clickMenuItem(R.id.action_more);
        assertEquals("android.intent.action.VIEW market://dev?id=DEVELOPER_ID", next(home));
        shadowOf(home).clickMenuItem(R.id.action_breath);
        assertEquals("st.info.mydiary.Breath.BreathingActivity", next(home));

        home.findViewById(R.id.jumpDateId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirms the picker with the date it opened on.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent day = shadowOf(home).getNextStartedActivity();
        assertEquals("st.info.mydiary.JumpToDate.HomeActivity", day.getComponent().getClassName());
        // Only the presence of the getrecord extra is checked, since its value depends on the day
        // the test runs.
        assertNotNull(day.getStringExtra("getrecord"));
    }
}
