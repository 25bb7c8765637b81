/*
 * Lets the user pick one of nine color schemes and closes the screen once a choice is made. Each
 * scheme is stored as three hex strings under "scolor", "tcolor" and "bcolor" in the "RemPref"
 * preferences. onCreate gives every button a listener that writes its three values and calls
 * finish. onStart calls changeStatusBarColor to paint the status bar and toolbar from whatever is
 * stored. EnableKey and LockScreen read the same keys, with the same fallbacks, in their own
 * onStart, so a choice made here shows on those screens the next time they start.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import st.info.mydiary.R;

public class ChangeColor extends AppCompatActivity {

    /**
     * Each button stands for a fixed set of three color strings. The ids color1 to color9 must
     * exist in activity_change_color, or findViewById returns null and the setOnClickListener
     * calls below fail.
     */
    Button color1, color2, color3, color4, color5, color6,
    color7, color8, color9;

    SharedPreferences remPref;
    SharedPreferences.Editor remEditor;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_color);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        color1 = findViewById(R.id.color1);
        color2 = findViewById(R.id.color2);
        color3 = findViewById(R.id.color3);
        color4 = findViewById(R.id.color4);
        color5 = findViewById(R.id.color5);
        color6 = findViewById(R.id.color6);
        color7 = findViewById(R.id.color7);
        color8 = findViewById(R.id.color8);
        color9 = findViewById(R.id.color9);

        // The application context opens the same "RemPref" store that the other settings screens
        // open. The editor is created once and shared by all nine listeners.
        remPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        remEditor = remPref.edit();

        color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every listener writes all three keys together, so a stored scheme never mixes
                // values from two choices. For example, tapping color4 stores "#303F9F" as scolor
                // and "#3F51B5" as tcolor, and other screens later pass these to Color.parseColor.
                remEditor.putString("scolor", "#D32F2F");
                remEditor.putString("tcolor", "#F44336");
                remEditor.putString("bcolor", "#EF5350");
                // commit writes synchronously before finish, so the values are already persisted
                // when the earlier screen comes back and reads them.
                remEditor.commit();
                finish();

            }
        });

        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#C2185B");
                remEditor.putString("tcolor", "#E91E63");
                remEditor.putString("bcolor", "#EC407A");
                remEditor.commit();
                finish();
            }
        });

        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#7B1FA2");
                remEditor.putString("tcolor", "#9C27B0");
                remEditor.putString("bcolor", "#AB47BC");
                remEditor.commit();
                finish();
            }
        });

        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#303F9F");
                remEditor.putString("tcolor", "#3F51B5");
                remEditor.putString("bcolor", "#5C6BC0");
                remEditor.commit();
                finish();

            }
        });

        color5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#0094DE");
                remEditor.putString("tcolor", "#039be5");
                remEditor.putString("bcolor", "#039be5");
                remEditor.commit();
                finish();
            }
        });

        color6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#00796B");
                remEditor.putString("tcolor", "#009688");
                remEditor.putString("bcolor", "#26A69A");
                remEditor.commit();
                finish();
            }
        });

        color7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#000000");
                remEditor.putString("tcolor", "#212121");
                remEditor.putString("bcolor", "#424242");
                remEditor.commit();
                finish();
            }
        });

        color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#455A64");
                remEditor.putString("tcolor", "#607D8B");
                remEditor.putString("bcolor", "#78909C");
                remEditor.commit();
                finish();
            }
        });

        color9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remEditor.putString("scolor", "#5D4037");
                remEditor.putString("tcolor", "#795548");
                remEditor.putString("bcolor", "#8D6E63");
                remEditor.commit();
                finish();
            }
        });

    }

    /**
     * The fallback strings apply until any scheme has been chosen. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, so only valid hex colors may be
     * written under these keys.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor exists only from Lollipop on, and it takes effect only while the
            // window draws its own system bar backgrounds. That is why the version check and this
            // flag are needed.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#1976D2")));
        }

        mToolbar.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#2196F3")));
    }

    /**
     * Coloring runs in onStart rather than onCreate, so it reflects the stored scheme each time
     * the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }
}
