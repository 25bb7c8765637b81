package st.info.mydiary.MonthlyPlanner;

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

/**
 * Editor for one day of the monthly planner. It saves the text as the message of
 * <uid>/Monthplan/<url>/<ky>.
 */
public class WriteMonthPlanner extends AppCompatActivity {
    EditText commentMsg;
    ImageView cancelBtn;
    TextView saveBtn,mycaldate;
    LinearLayout mainLL;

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
        mycaldate=(TextView)findViewById(R.id.dayId);
        cancelBtn=(ImageView)findViewById(R.id.cancelId);

        commentMsg.setText(intent.getStringExtra("msg"));
        mycaldate.setText(intent.getStringExtra("caldate"));

        // A day seeded by the list holds a single space: show it as empty, with a hint.
        if (commentMsg.getText().toString().equalsIgnoreCase(" ")) {
            commentMsg.getText().clear();
            commentMsg.setHint("What is your plan for this day?");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mAuth=FirebaseAuth.getInstance();
        keymsg=intent.getStringExtra("ky");
        databaseReference= FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid())
                .child("Monthplan").child(intent.getStringExtra("url")).child(keymsg);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentMsg.getText().toString().trim().length()>0){
                    saveData();
                }else {
                    Toast.makeText(WriteMonthPlanner.this, "Note cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveData() {
        Map<String, Object> mymap = new HashMap<String, Object>();
        // Only the message changes; the day's timeinsec stays as seeded.
        mymap.put("message", commentMsg.getText().toString());
        databaseReference.updateChildren(mymap);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }

    private void changeStatusBarColor() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(prefs.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(prefs.getString("tcolor", "#039be5")));
    }

}
