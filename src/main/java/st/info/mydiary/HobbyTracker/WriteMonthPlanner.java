/*
 * Edits the text of one day of a habit and saves it to Firebase Realtime Database. onCreate reads
 * the day's text, its "dayN" id and the habit key from the launch intent, titles the screen with
 * the day number and builds the path <uid>/HobbyList/<key>. Saving writes only that day's child
 * under this path and closes the screen, while cancel closes it without writing. onStart recolors
 * the status bar and the background from the "RemPref" preferences.
 */
package st.info.mydiary.HobbyTracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

public class WriteMonthPlanner extends AppCompatActivity {
    EditText commentMsg;
    ImageView cancelBtn;
    TextView saveBtn,mycountday;
    /**
     * Day id such as "day7"; it is the child name written on save.
     */
    String myday;
    LinearLayout mainLL;
    SharedPreferences adpref;
    SharedPreferences.Editor adeditor;

    Intent intent;
    String keymsg;
    private FirebaseAuth mAuth;
    DatabaseReference databaseReference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_month_planner2);
        intent=getIntent();
        commentMsg=(EditText)findViewById(R.id.addGoalIdPlan);
        saveBtn=(TextView)findViewById(R.id.saveGoalId);
        mainLL=(LinearLayout)findViewById(R.id.activity_write_resolution);
        mycountday=(TextView)findViewById(R.id.dayId);
        adpref = getApplicationContext().getSharedPreferences("Myads", MODE_PRIVATE);
        adeditor = adpref.edit();
        cancelBtn=(ImageView)findViewById(R.id.cancelId);

        commentMsg.setText(intent.getStringExtra("message"));
        myday=intent.getStringExtra("day");
        // split "dayN" into the letters and the day number
        String[] num = myday.split("(?<=\\D)(?=\\d)");
        System.out.println(num[0]);
        System.out.println(num[1]);


        mycountday.setText("Day "+num[1]);

        // A message of exactly one space counts as no entry: the field is emptied and the hint
        // shown instead.
        if (commentMsg.getText().toString().equalsIgnoreCase(" ")) {
            commentMsg.getText().clear();
            commentMsg.setHint("Are you with your hobby today?");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mAuth=FirebaseAuth.getInstance();
        // Needs a signed-in user and a "key" extra; the reference points at the habit node whose
        // day children get written.
        databaseReference= FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("HobbyList").child(intent.getStringExtra("key"));
        keymsg=intent.getStringExtra("ky");

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is refused, but the text saved is the untrimmed field
                // content.
                if (commentMsg.getText().toString().trim().length()>0){
                    saveData();
                }else {
                    Toast.makeText(WriteMonthPlanner.this, "Note cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });








    }

    /**
     * updateChildren changes only the named child, so the habit's other days stay as they are; for
     * "day3" and "walk" the node gets day3 = "walk".
     */
    private void saveData() {
        Map<String, Object> mymap = new HashMap<String, Object>();

        mymap.put(myday, commentMsg.getText().toString());

                databaseReference.updateChildren(mymap);

        // Closes at once, without waiting for the write to complete.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so colors changed elsewhere apply whenever this screen becomes
        // visible again.
        changeStatusBarColor();
    }

    private void changeStatusBarColor() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);



        SharedPreferences.Editor editor=prefs.edit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(prefs.getString("scolor", "#0094DE")));
        }
        // Here the main layout, not a toolbar, takes the "tcolor" background.
        mainLL.setBackgroundColor(Color.parseColor(prefs.getString("tcolor", "#039be5")));
    }

}
