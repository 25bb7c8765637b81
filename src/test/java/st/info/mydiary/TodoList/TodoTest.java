/*
 * Drives MainActivity's to-do list through its widgets as a user would and checks the rows it
 * shows. Each helper acts (typing and tapping add, a synthetic touch gesture, a click) and then
 * idles the main looper, so posted work settles before rows() reads the visible RecyclerView
 * children. reopen() builds a fresh activity, so any assertion after it checks what the list kept
 * beyond one activity instance. As the expected orders show, a new goal appears at the top.
 */
package st.info.mydiary.TodoList;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.ui.widget.BatRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The to-do list as a user works it: typing, swiping and long-press dragging rows, tapping one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TodoTest {

    @Test
    public void addReopenSwipeDelete() {
        MainActivity a = open();
        add(a, "buy milk");
        add(a, "call mum");
        // The goal added last is listed first.
        assertEquals(Arrays.asList("call mum", "buy milk"), rows(a));
        a = reopen(a);
        assertEquals(Arrays.asList("call mum", "buy milk"), rows(a));
        // Row 0 is the newest goal, "call mum", so swiping it away leaves only "buy milk".
        swipe(list(a), 0);
        assertEquals(Arrays.asList("buy milk"), rows(a));
        assertEquals(Arrays.asList("buy milk"), rows(reopen(a)));
    }

    @Test
    public void dragMarksDone() {
        MainActivity a = open();
        add(a, "buy milk");
        add(a, "call mum");
        // Dragging row 0 onto row 1 moves "call mum" down and ticks it. After reopening, the
        // ticked goal comes back on top, so the order kept differs from the order on screen right
        // after the drag.
        drag(list(a), 0, 1);
        assertEquals(Arrays.asList("buy milk", "[x] call mum"), rows(a));
        assertEquals(Arrays.asList("[x] call mum", "buy milk"), rows(reopen(a)));
    }

    @Test
    public void tapOpensShowGoal() {
        MainActivity a = open();
        add(a, "buy milk");
        list(a).getChildAt(0).performClick();
        // The click only records the intent and does not start ShowGoal, so the test builds
        // ShowGoal from that intent to see what it receives.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowGoal.class.getName(), next.getComponent().getClassName());
        ShowGoal show = Robolectric.buildActivity(ShowGoal.class, next).setup().get();
        assertEquals("buy milk", ((TextView) show.findViewById(R.id.addGoalId)).getText().toString());
        show.findViewById(R.id.cancelId).performClick();
        assertTrue(show.isFinishing());
    }

    /** A goal deleted before the screen is reopened goes by its own row, not by its text. */
    @Test
    public void swipeDeletesOnlyThatGoal() {
        MainActivity a = open();
        add(a, "buy milk");
        add(a, "buy milk");
        swipe(list(a), 0);
        assertEquals(Arrays.asList("buy milk"), rows(reopen(a)));
    }

    private static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static MainActivity reopen(MainActivity a) {
        // The old instance is only finished and a new one is built from scratch, so the rows it
        // shows come from whatever the list keeps outside the activity.
        a.finish();
        return open();
    }

    private static void idle() {
        // Runs every main-looper task due within one simulated second, including delayed posts
        // such as item animations shorter than that.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecyclerView list(MainActivity a) {
        // BatRecyclerView wraps the list; getView gives the inner RecyclerView that holds the goal
        // rows, while add() reaches the input field as the wrapper's child 0.
        return ((BatRecyclerView) a.findViewById(R.id.bat_recycler_view)).getView();
    }

    private static void add(MainActivity a, String text) {
        // The input row is taken as the wrapper's child 0, with the EditText at 0 and the add
        // control at 1. A different layout here makes add() throw ClassCastException or
        // NullPointerException.
        ViewGroup field = (ViewGroup) ((ViewGroup) a.findViewById(R.id.bat_recycler_view)).getChildAt(0);
        ((EditText) field.getChildAt(0)).setText(text);
        field.getChildAt(1).performClick();
        idle();
    }

    /** The rows shown, top down; a ticked row starts with "[x] ". */
    private static List<String> rows(MainActivity a) {
        RecyclerView rv = list(a);
        List<String> shown = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen would be missing from the
        // result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            shown.add((((CheckBox) row.getChildAt(0)).isChecked() ? "[x] " : "")
                    + ((TextView) row.getChildAt(1)).getText());
        }
        return shown;
    }

    private static void touch(RecyclerView rv, long down, int action, float x, float y) {
        // Every event of one gesture shares the down time. The event time is the current uptime,
        // which idleFor advances between moves, so the events carry real time gaps.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void swipe(RecyclerView rv, int position) {
        View row = rv.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rv, down, MotionEvent.ACTION_DOWN, 10, y);
        for (int i = 1; i <= 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // Ten 20 ms steps, each 8% of the width further. For a 720 px wide list, x runs 67.6,
            // 125.2 … 586, and the up event lands on the same 586.
            touch(rv, down, MotionEvent.ACTION_MOVE, 10 + i * rv.getWidth() * 0.08f, y);
        }
        touch(rv, down, MotionEvent.ACTION_UP, 10 + rv.getWidth() * 0.8f, y);
        idle();
    }

    private static void drag(RecyclerView rv, int from, int to) {
        View row = rv.getChildAt(from);
        float y = row.getTop() + row.getHeight() / 2f;
        // The distance between the two rows' tops, plus half a row in the direction of travel.
        // With 100 px rows dragged from 0 to 1, dy = 100 + 50 = 150, so the finger goes from 50 to
        // 200 and carries the row's middle past row 1's middle; an upward drag subtracts the half
        // instead.
        float dy = rv.getChildAt(to).getTop() - row.getTop() + row.getHeight() / 2f * Integer.signum(to - from);
        long down = SystemClock.uptimeMillis();
        touch(rv, down, MotionEvent.ACTION_DOWN, 10, y);
        // The finger is held past the long-press timeout, plus a 100 ms margin, before moving, so
        // the long press that starts a drag fires first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // dy is split into ten equal steps, and the up event lands at the full dy.
            touch(rv, down, MotionEvent.ACTION_MOVE, 10, y + i * dy / 10);
        }
        touch(rv, down, MotionEvent.ACTION_UP, 10, y + dy);
        idle();
    }
}
