/*
 * Asks for the PIN on a keypad view and opens MainActivity only when the entry matches the key
 * that EnableKey saved in "MyPref". The stored key is read once in onCreate, and the listener
 * compares each completed entry against it. onStart paints the status bar and background from the
 * "RemPref" colors.
 */
package st.info.mydiary.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.firebase.auth.FirebaseAuth;

import st.info.mydiary.MainActivity;
import st.info.mydiary.R;

public class LockScreen extends AppCompatActivity {
    PinLockView mPinLockView;
    IndicatorDots mIndicatorDots;
    ImageView myProfile;
    private FirebaseAuth mAuth;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences remPref;
    SharedPreferences.Editor remEditor;
    RelativeLayout backgrd;
    String check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        mPinLockView = findViewById(R.id.pin_lock_view);
        backgrd = findViewById(R.id.activity_lock_screen);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        remPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        remEditor = remPref.edit();
        // The key is read once at creation, so a key changed while this screen exists is not seen.
        // If no key is stored, entries are compared against this fallback string instead.
        check = pref.getString("key", "454545");
        myProfile= findViewById(R.id.myProfileId);

        mIndicatorDots = findViewById(R.id.indicator_dots);
        mAuth = FirebaseAuth.getInstance();

        // Attaching the dots lets them track the digits as they are entered, before onComplete
        // fires.
        mPinLockView.attachIndicatorDots(mIndicatorDots);

        PinLockListener pinListener = new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                Log.d("done", "Pin complete");

                // onComplete receives the full entered pin, and the comparison ignores case. On a
                // match, this screen starts MainActivity and finishes, so back navigation does not
                // return to the keypad. On a mismatch only a toast is shown, and the keypad stays
                // up for another try.
                if (check.equalsIgnoreCase(pin)){
                    Intent intent = new Intent(LockScreen.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(LockScreen.this, "Wrorng Key", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        };

        mPinLockView.setPinLockListener(pinListener);

    }



    /**
     * The status bar and background colors come from the same keys and fallbacks as the settings
     * screens, behind the same Lollipop check.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#1976D2")));
        }

        backgrd.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#2196F3")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }
}
