/*
 * Shows one goal's text read-only. onCreate fills the text view from the "msg" intent extra that
 * MainActivity puts there, and the cancel button closes the screen. onStart recolors the status
 * bar and background from the "RemPref" preferences.
 */
package st.info.mydiary.TodoList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import st.info.mydiary.R;

public class ShowGoal extends AppCompatActivity {
    ImageView cancelBtn;
    LinearLayout mailRL;

    TextView commentMsg;
    private Toolbar mToolbar;
    Intent intent;
    private GoalDatabaseOpenHelper mDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todolist_showmore);

         intent = getIntent();
         mailRL = findViewById(R.id.activity_show_notes);
        cancelBtn = findViewById(R.id.cancelId);


         commentMsg = findViewById(R.id.addGoalId);
        // The text comes only from the intent, not from the goal database, so it is the text as it
        // stood when the goal was tapped.
        commentMsg.setText(intent.getStringExtra("msg"));



        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }//end onCreate()




    @Override
    protected void onStart() {
        super.onStart();
        // Colors are applied on every start, so a change to the stored values shows when the
        // screen returns.
        changeStatusBarColor();
    }//end onStart() method

    private void changeStatusBarColor() {
        SharedPreferences sp2 = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sp2.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The status bar takes "scolor" and the background "tcolor", each with its own default
            // when no value is stored; parseColor throws if a stored value is not a valid color
            // string.
            window.setStatusBarColor(Color.parseColor(sp2.getString("scolor","#0094DE")));
        }//end if -------5.0
        mailRL.setBackgroundColor(Color.parseColor(sp2.getString("tcolor","#039be5")));

    }//end changeStatusBarColor() method
}//end ShowGoal Class
