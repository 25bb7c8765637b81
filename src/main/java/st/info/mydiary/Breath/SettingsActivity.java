/*
 * Lists the breathing settings and opens EditInOutValue for each one. Every row passes a hint, the
 * preference key it edits and its own request code: 7 for inhale, 8 for exhale, 9 for cycles and
 * 10 for hold. The edit screen saves the value itself, so onActivityResult only rewrites the
 * matching label with the returned "qq" text. BreathingActivity reads the stored values the next
 * time it starts.
 */
package st.info.mydiary.Breath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import st.info.mydiary.R;

public class SettingsActivity extends AppCompatActivity {

    LinearLayout inhale,reminderLLL,colorLL;
    LinearLayout exhaleLL,holdLL,cycleLL;

    TextView quoteTxt,exhaleTV,holdTV,cycleTV;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    SharedPreferences remPref;

    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Settings");

        // Despite its id, this row is the inhale setting, and quoteTxt below is its label.
        inhale = (LinearLayout) findViewById(R.id.colorlayId);
        exhaleLL = (LinearLayout) findViewById(R.id.exhaleId);
        holdLL = (LinearLayout) findViewById(R.id.holdId);
        cycleLL = (LinearLayout) findViewById(R.id.cyclesId);

        reminderLLL = (LinearLayout) findViewById(R.id.reminderLL);
        colorLL = (LinearLayout) findViewById(R.id.backcolorLL);

        quoteTxt = (TextView) findViewById(R.id.colorTxtId);
        exhaleTV = (TextView) findViewById(R.id.outTT);
        holdTV = (TextView) findViewById(R.id.holdTT);
        cycleTV = (TextView) findViewById(R.id.cycleTT);

        // The same "mybreath" store that EditInOutValue writes and BreathingActivity reads.
        pref=getSharedPreferences("mybreath", MODE_PRIVATE);
        editor=pref.edit();


        remPref=getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);



        // Each row passes a different key and request code, so the result can be matched back to
        // its label.
        inhale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this,EditInOutValue.class);
                i.putExtra("tempquote", "Inhale Value in seconds");
                i.putExtra("sp", "inhaleSP");
                startActivityForResult(i, 7);
            }
        });

        exhaleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this,EditInOutValue.class);
                i.putExtra("tempquote", "Exhale Value in seconds");
                i.putExtra("sp", "exhaleSP");
                startActivityForResult(i, 8);
            }
        });

        cycleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this,EditInOutValue.class);
                i.putExtra("tempquote", "Breath cycles");
                i.putExtra("sp", "cycleSP");
                startActivityForResult(i, 9);
            }
        });

        holdLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this,EditInOutValue.class);
                i.putExtra("tempquote", "Hold Value in seconds");
                i.putExtra("sp", "holdSP");
                startActivityForResult(i, 10);
            }
        });

    }
    /**
     * The result code is not checked; only the request code picks which label to update.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            // data is null when the edit screen is left without saving, so the label keeps its old
            // text.
            if (data != null) {
                quoteTxt.setText("Breath In - " + data.getStringExtra("qq") + " seconds");
            }
        }
        else if (requestCode == 8) {
            if (data != null) {
                exhaleTV.setText("Breath Out - " + data.getStringExtra("qq") + " seconds");
            }
        }
        else if (requestCode == 9) {
            if (data != null) {
                cycleTV.setText("Breath Cycle - " + data.getStringExtra("qq") );
            }
        }
        else {
            // Reached for request code 10, the hold row, and for any other code not matched above.
            if (data != null) {

                holdTV.setText("Hold - " + data.getStringExtra("qq") + " seconds");

            }
        }
    }
}
