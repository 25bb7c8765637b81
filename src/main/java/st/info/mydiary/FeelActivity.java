package st.info.mydiary;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows how many times each mood was tapped on the home screen, from the counts MainActivity
 * keeps in "Myemotion".
 */
public class FeelActivity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView angryTxt, loveTxt, joyTxt, sadTxt;
    SharedPreferences emotionPref;
    SharedPreferences remPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feel);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Feelings");

        angryTxt = findViewById(R.id.angryCountId);
        loveTxt = findViewById(R.id.loveCountId);
        joyTxt = findViewById(R.id.joyCountId);
        sadTxt = findViewById(R.id.sadCountId);

        remPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        emotionPref = getApplicationContext().getSharedPreferences("Myemotion", MODE_PRIVATE);
        angryTxt.setText(String.valueOf(emotionPref.getInt("angrycount", 0)));
        loveTxt.setText(String.valueOf(emotionPref.getInt("lovecount", 0)));
        joyTxt.setText(String.valueOf(emotionPref.getInt("joycount", 0)));
        sadTxt.setText(String.valueOf(emotionPref.getInt("sadcount", 0)));
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#1976D2")));
        }

        toolbar.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#039be5")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }
}
