package st.info.mydiary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps WriteQA's first-visit flag in SharedPreferences. The flag is set until WriteQA clears it,
 * storing the count it is given (WriteQA gives 0) beside it.
 */
public class PrefManager {
    private static final String PREF_NAME = "QAPref";
    private static final String IS_SECOND_TIME_LAUNCH = "IsSecondTimeLaunch";
    private static final String LAUNCH_COUNT = "LaunchCount";
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setSecondTimeLaunch(boolean isSecondTime, int count) {
        editor.putBoolean(IS_SECOND_TIME_LAUNCH, isSecondTime);
        editor.putInt(LAUNCH_COUNT, count);
        editor.apply();
    }

    public boolean isSecondTimeLaunch() {
        return pref.getBoolean(IS_SECOND_TIME_LAUNCH, true);
    }
}
