/*
 * Edits or deletes one existing diary entry stored under the signed-in user's Diary node in
 * Firebase Realtime Database. The launching Intent supplies the text (msg), the child node name
 * (node), the entry key (ky) and its stored time (sec). onCreate builds the reference
 * uid/Diary/node and wires the buttons. Save writes the edited text back under the same key, while
 * delete opens DialogDeleteLead and removes the entry only when onActivityResult sees result code
 * 4. onStart reapplies the colour theme from the RemPref preferences each time the screen becomes
 * visible.
 */
package st.info.mydiary.Fulldiary;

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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

public class ShowNotesActivity extends AppCompatActivity {

    EditText commentMsg;
    TextView saveBtn,deleteBtn;
    ImageView cancelBtn;
    LinearLayout mainLL;
    SharedPreferences pref;
    DatabaseReference databaseReference;
    String keymsg;
    SharedPreferences.Editor editor;
    Calendar calendar;
    Date date;
    Intent intent;

    private DatabaseReference mDatabase;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notes);

        intent = getIntent();

        commentMsg = (EditText)findViewById(R.id.addGoalId);
        saveBtn = (TextView)findViewById(R.id.saveGoalId);
        deleteBtn = (TextView)findViewById(R.id.deleteGoalId);
        cancelBtn =(ImageView)findViewById(R.id.cancelId);
        mainLL = findViewById(R.id.activity_show_notes);

        commentMsg.setText(intent.getStringExtra("msg"));
        // Puts the cursor after the last character, so typing continues from the end of the
        // existing text.
        commentMsg.setSelection(commentMsg.getText().length());

        // Asks for the soft keyboard to be shown when the window gets focus, because the screen
        // opens straight into editing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(intent.getStringExtra("node"));

        // Needs a signed-in user and a node extra. Save and delete both address the entry as
        // databaseReference.child(keymsg).
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(intent.getStringExtra("node"));
        keymsg = intent.getStringExtra("ky");

        pref = getSharedPreferences("Myday", MODE_PRIVATE);
        editor = pref.edit();
        date = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mY = calendar.get(Calendar.YEAR);
        int mM = calendar.get(Calendar.MONTH);
        int mD = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(mY, mM, mD);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowNotesActivity.this, st.info.mydiary.Goals.DialogDeleteLead.class);
                intent.putExtra("mygroup", "Delete Record?");
                // Request code 1 is not checked on return; onActivityResult acts on the result
                // code alone.
                startActivityForResult(intent, 1);
                keymsg = ShowNotesActivity.this.intent.getStringExtra("ky");
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, so input of only spaces is rejected, yet
                // the untrimmed text is what gets saved.
                if(commentMsg.getText().toString().trim().length() > 0) {
                    saveData();
                }
                else {
                    Toast.makeText(ShowNotesActivity.this, "Note cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void saveData() {
        Map<String, Object> childUpdate = new HashMap<>();
        childUpdate.put("message",commentMsg.getText().toString());
        // Writes back the time passed in as sec, so editing keeps the entry's original timestamp;
        // a missing extra gives 0.
        childUpdate.put("timeinsec",intent.getLongExtra("sec",0));
        // updateChildren replaces only message and timeinsec, leaving any other fields of the
        // entry, such as mydate, as they were.
        databaseReference.child(keymsg).updateChildren(childUpdate);
        // The activity closes without waiting for the database write to complete.
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: deletion confirmed in the dialog
        if (resultCode == 4) {
            // setValue(null) deletes the entry's node. A cancelled dialog returns a code other
            // than 4, so nothing is removed.
            databaseReference.child(keymsg).setValue(null);
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs from onStart rather than onCreate, so a colour changed elsewhere shows when the
        // user comes back to this screen.
        changeStatusBarColor();
    }


    /**
     * Reads the status bar colour (scolor) and the background colour (tcolor) from RemPref,
     * falling back to fixed hex defaults. Color.parseColor throws on a stored value that is not a
     * valid colour string.
     */
    private void changeStatusBarColor() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("RemPref",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // setStatusBarColor exists from API 21 and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the version check and the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sharedPref.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
    }


}
