/*
 * Lets the signed-in user type a goal and appends it under their own Goals node in the Firebase
 * Realtime Database, then closes. onCreate wires the views and builds the database reference from
 * the current user's uid, so a user must be signed in before this screen opens. The save button
 * calls saveData only when the text has non-whitespace content, and saveData writes the entry and
 * finishes. onStart recolours the status bar and background from the RemPref preferences each time
 * the screen becomes visible.
 */
package st.info.mydiary.Goals;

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

public class WriteNote extends AppCompatActivity {
    EditText commentMsg,titleMsg;
    TextView saveBtn;
    ImageView cancelBtn;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayout mainLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writenote_goal);
        commentMsg=findViewById(R.id.addGoalId);
        mAuth=FirebaseAuth.getInstance();
        saveBtn=findViewById(R.id.saveGoalId);
        cancelBtn=findViewById(R.id.cancelId);
        mainLL=findViewById(R.id.activity_write_resolution);
        pref = getApplicationContext().getSharedPreferences("Myads", MODE_PRIVATE);
        editor = pref.edit();
        // Entries go under <uid>/Goals; getCurrentUser() is dereferenced directly, so this line
        // throws if nobody is signed in.
        mDatabase=FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Goals");
        // Asks for the soft keyboard to be shown when the window gains focus, so typing can start
        // at once.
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
                    // Trimming is only for this check: "   " is rejected with a toast, while
                    // saveData stores the original, untrimmed text.
                    if(commentMsg.getText().toString().trim().length()>0) {
                        saveData();
                    }
                    else
                    {
                        Toast.makeText(WriteNote.this,"Goal cannot be blank",Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    private void saveData()
    {
        Map<String,Object> dataMap=new HashMap<String,Object>();
        dataMap.put("message",commentMsg.getText().toString());
        // The placeholder is replaced by the server's clock in milliseconds since the epoch, so
        // the stored time does not depend on the device clock.
        dataMap.put("timeinsec", ServerValue.TIMESTAMP);
        // push() adds a new child under a generated key, so goals never overwrite each other;
        // finish() runs without waiting for the write to be confirmed.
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
        SharedPreferences.Editor remEditor = RemPref.edit();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor exists only from API 21, hence the version check; each stored hex
            // string falls back to the given default when its key is absent.
            window.setStatusBarColor(Color.parseColor(RemPref.getString("scolor","#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(RemPref.getString("tcolor","#039be5")));
    }
}
