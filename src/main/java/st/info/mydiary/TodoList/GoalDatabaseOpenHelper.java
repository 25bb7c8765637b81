/*
 * Stores to-do goals in a local SQLite table and converts rows to and from Goal objects.
 * getInstance hands out one shared helper per application context. getGoals reads every row;
 * addGoal inserts a row and writes its id back into the Goal. removeGoal and updateCheckStatus
 * find rows by that id, so a Goal must come from addGoal or getGoals before it can be removed or
 * updated.
 */
package st.info.mydiary.TodoList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yalantis.beamazingtoday.interfaces.BatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the to-do goals in SQLite: one row per goal with its text and done flag.
 */
public class GoalDatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "goals.db";
    /**
     * onUpgrade is empty, so raising this number keeps the existing table unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_GOALS = "goals";
    private static final String KEY_ID = "_id";
    private static final String KEY_TEXT = "text";
    private static final String KEY_CHECKED = "checked";

    private static GoalDatabaseOpenHelper sInstance;

    private final Context mContext;

    public static synchronized GoalDatabaseOpenHelper getInstance(Context context) {
        // Keeps only the application context, so the cached helper never holds on to an activity.
        Context app = context.getApplicationContext();
        // A new helper replaces the cached one only when the application context differs from the
        // one it was built with.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new GoalDatabaseOpenHelper(app);
        }
        return sInstance;
    }

    private GoalDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // checked holds 0 or 1. AUTOINCREMENT ids start at 1 and are never reused, so a Goal still
        // holding id 0 matches no row.
        db.execSQL("CREATE TABLE " + TABLE_GOALS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TEXT + " TEXT, " + KEY_CHECKED + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All goals, the newest first. */
    public List<BatModel> getGoals() {
        List<BatModel> goals = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_GOALS,
                new String[]{KEY_ID, KEY_TEXT, KEY_CHECKED}, null, null, null, null, KEY_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                Goal goal = new Goal(cursor.getString(1));
                goal.setId(cursor.getLong(0));
                // Any nonzero value counts as done.
                goal.setChecked(cursor.getInt(2) != 0);
                goals.add(goal);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return goals;
    }

    /** Writes the goal as a new row and gives it that row's id. */
    public void addGoal(Goal goal) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT, goal.getText());
        values.put(KEY_CHECKED, goal.isChecked() ? 1 : 0);
        // insert returns the new rowid, or -1 if the insert fails, and that value becomes the
        // goal's id.
        goal.setId(getWritableDatabase().insert(TABLE_GOALS, null, values));
    }

    public void removeGoal(Goal goal) {
        // Matches on id only; a goal whose id is still 0 deletes nothing.
        getWritableDatabase().delete(TABLE_GOALS, KEY_ID + " = ?", new String[]{String.valueOf(goal.getId())});
    }

    public void updateCheckStatus(Goal goal) {
        ContentValues values = new ContentValues();
        // Writes only the done flag; a changed text would not be saved by this method.
        values.put(KEY_CHECKED, goal.isChecked() ? 1 : 0);
        getWritableDatabase().update(TABLE_GOALS, values, KEY_ID + " = ?", new String[]{String.valueOf(goal.getId())});
    }
}
