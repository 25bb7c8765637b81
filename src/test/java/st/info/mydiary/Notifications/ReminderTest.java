/*
 * Checks that water reminders follow the home screen and the notification switch. Starting home
 * subscribes the ten time topics. Turning the switch off drops topic "time10" and stores false
 * under key "10" in the "waterReminder" preferences. A later home screen must not subscribe again,
 * and turning the switch back on restores the topic and the full set of ten.
 */
package st.info.mydiary.Notifications;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import st.info.mydiary.MainActivity;
import st.info.mydiary.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Builds a new notification screen on each call, so the switch shows the state the screen
     * loads rather than the state of a view the test already clicked.
     */
    private Switch button10() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        return screen.findViewById(R.id.Button10);
    }

    @Test
    public void homeSubscribesOnceAndSwitchTurnsTopicOffAndOn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new HashSet<>(Arrays.asList("time7", "time830", "time10", "time1130", "time13",
                "time1430", "time16", "time1730", "time19", "time2030")), FirebaseMessaging.getInstance().getSubscribedTopics());

        SharedPreferences reminders = RuntimeEnvironment.getApplication().getSharedPreferences("waterReminder", 0);
        Switch button10 = button10();
        assertTrue(button10.isChecked());
        button10.performClick();
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("time10"));
        assertFalse(reminders.getBoolean("10", true));
        // A newly built screen showing the switch off proves the off state was stored, not just
        // drawn on the first screen.
        assertFalse(button10().isChecked());

        // A second home screen does not subscribe again, so the reminder stays off.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("time10"));

        button10 = button10();
        button10.performClick();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("time10"));
        assertTrue(reminders.getBoolean("10", false));
        // A count of ten means switching back on added exactly the one topic, with no duplicate
        // and nothing extra.
        assertEquals(10, FirebaseMessaging.getInstance().getSubscribedTopics().size());
    }
}
