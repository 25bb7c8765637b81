package st.info.mydiary.HobbyTracker;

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
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

/**
 * Screen for naming a new habit; a non-blank name is pushed under the signed-in user's
 * "HobbyList" node with 21 empty days.
 */
public class WriteNote extends AppCompatActivity {
    EditText commentMsg;
    TextView saveBtn;
    ImageView cancelBtn;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    LinearLayout mainLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writenote_goal);
        commentMsg=findViewById(R.id.addGoalId);
        commentMsg.setHint("Name your habit");
        mAuth=FirebaseAuth.getInstance();
        saveBtn=findViewById(R.id.saveGoalId);
        cancelBtn=findViewById(R.id.cancelId);
        mainLL=findViewById(R.id.activity_write_resolution);
        mDatabase=FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("HobbyList");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(commentMsg.getText().toString().trim().length()>0) {
                    saveData();
                }
                else
                {
                    Toast.makeText(WriteNote.this,"Habit cannot be blank",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveData()
    {
        Map<String,Object> dataMap=new HashMap<String,Object>();
        dataMap.put("message",commentMsg.getText().toString());
        dataMap.put("timeinsec", ServerValue.TIMESTAMP);
        // A single space is the value WriteMonthPlanner shows as an empty day.
        for (int i = 1; i <= 21; i++) {
            dataMap.put("day" + i, " ");
        }
        mDatabase.push().setValue(dataMap);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }
    private void changeStatusBarColor(){
        SharedPreferences RemPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(RemPref.getString("scolor","#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(RemPref.getString("tcolor","#039be5")));
    }
}
