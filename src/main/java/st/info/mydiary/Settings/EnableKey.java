/*
 * Turns the diary PIN lock on or off by editing "lock" and "key" in the "MyPref" preferences,
 * which LockScreen reads when it asks for the PIN. onCreate reads the current flag to decide
 * whether to hide the disable button or prefill the field with the stored key. Each button commits
 * its change and closes the screen. onStart applies the colors chosen in ChangeColor.
 */
package st.info.mydiary.Settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import st.info.mydiary.R;

public class EnableKey extends AppCompatActivity {

    EditText setCode;
    Button saveCode, DeCode;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences remPref;
    SharedPreferences.Editor remEditor;
    Boolean check;
    private Toolbar mToolbar;
    RelativeLayout backgrd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_key);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        setCode = findViewById(R.id.enterCode);
        saveCode = findViewById(R.id.saveCode);
        DeCode= findViewById(R.id.deCode);
        backgrd = findViewById(R.id.activity_enable_key);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        remPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        remEditor = remPref.edit();

        // With the lock off, the disable button is hidden because there is no key to remove. With
        // the lock on, the field shows the stored key, or "1234" if the flag is set but no key is
        // stored.
        check = pref.getBoolean("lock", false);
        if (!check){
            DeCode.setVisibility(View.GONE);
        }else {
            setCode.setText(pref.getString("key", "1234"));
        }

        saveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only entries shorter than four characters are rejected, and anything longer is
                // saved as typed. For example, "12" shows the toast and "12345" is stored.
                if (setCode.getText().length()<4) {
                    Toast.makeText(EnableKey.this, "Key should be four", Toast.LENGTH_SHORT).show();
                }else {
                    editor.putBoolean("lock", true);
                    editor.putString("key", setCode.getText().toString());
                    editor.commit();
                    finish();
                }
            }
        });

        DeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag and removing the key together leaves no stored key behind for
                // the prefill above or for LockScreen to compare against.
                editor.putBoolean("lock", false);
                editor.remove("key");
                editor.commit();
                finish();
            }
        });

    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#1976D2")));
        }

        // Both the page background and the toolbar take tcolor, with the same fallback as
        // ChangeColor, so an unset scheme looks the same on every settings screen.
        backgrd.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#2196F3")));
        mToolbar.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#2196F3")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }
}
