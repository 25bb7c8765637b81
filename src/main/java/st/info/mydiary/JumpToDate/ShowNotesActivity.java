/*
 * Lets the user edit or delete one existing diary note, found by the "node" and "ky" extras under
 * the signed-in user's Diary branch. onCreate fills the editor from the "msg" extra and wires
 * three buttons. Save validates the text and calls saveData, which merges a new message and
 * timestamp into that note and closes the screen. Delete launches DialogDeleteLead, whose outcome
 * arrives in onActivityResult, and cancel just closes. onStart tints the status bar and background
 * from the colour preferences each time the screen is shown.
 */
package st.info.mydiary.JumpToDate;

import android.content.Context;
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

import st.info.mydiary.Goals.DialogDeleteLead;
import st.info.mydiary.R;

public class ShowNotesActivity extends AppCompatActivity {

    EditText commentMsg;
    ImageView cancelBtn;
    TextView saveBtn,deleteBtn;
    Intent intent;
    String keymsg;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    DatabaseReference databaseReference;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Date date;
    Calendar calendar;
    LinearLayout mainLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notes);
        intent = getIntent();
        commentMsg = findViewById(R.id.addGoalId);
        saveBtn = findViewById(R.id.saveGoalId);
        deleteBtn = findViewById(R.id.deleteGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        mainLL = findViewById(R.id.activity_show_notes);

        // Placing the cursor after the loaded text lets typing continue at the end; setSelection
        // needs the field's current length, so it must follow setText.
        commentMsg.setText(intent.getStringExtra("msg"));
        commentMsg.setSelection(commentMsg.getText().length());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser() returns null when nobody is signed in, so this screen assumes a
        // signed-in user; the uid is the root of every path used here.
        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(intent.getStringExtra("node"));
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(intent.getStringExtra("node"));
        // Key of the note being edited; saveData and the delete result both address
        // databaseReference.child(keymsg).
        keymsg = intent.getStringExtra("ky");

        pref = getSharedPreferences("Myday", Context.MODE_PRIVATE);
        editor = pref.edit();
        date = new Date();
        // calendar ends up holding the current moment: set(year, month, day) copies today's own
        // fields back and leaves the time of day as it was, so its millis serve as the fallback
        // timestamp in saveData.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int TEXT_REQUEST = 1;
                Intent cash_intent1 = new Intent(ShowNotesActivity.this, DialogDeleteLead.class);
                cash_intent1.putExtra("mygroup", "Delete Record?");
                startActivityForResult(cash_intent1, TEXT_REQUEST);
                keymsg = intent.getStringExtra("ky");
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as blank, yet a non-blank note is saved with its
                // surrounding spaces intact.
                if (commentMsg.getText().toString().trim().length() > 0) {
                    saveData();
                } else {
                    Toast.makeText(ShowNotesActivity.this, "Note cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveData() {
        Map<String, Object> childUpdates = new HashMap<>();
        // updateChildren merges, so only message and timeinsec change and any other fields of the
        // note stay as they were.
        childUpdates.put("message", commentMsg.getText().toString());
        // The timestamp comes from the "mydatemilli" preference when it is stored, otherwise from
        // the current moment held in calendar.
        childUpdates.put("timeinsec", pref.getLong("mydatemilli", (calendar.getTimeInMillis())));
        databaseReference.child(keymsg).updateChildren(childUpdates);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from the confirmation dialog deletes the note by writing null to its node
        // and closes; code 2 and every other code leave it untouched.
        if (resultCode == 2) {

        } else if (resultCode == 4) {
            databaseReference.child(keymsg).setValue(null);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }

    private void changeStatusBarColor() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar colour is applied only on API 21 and up, where setStatusBarColor exists;
            // the background colour applies on every version. Color.parseColor throws on a stored
            // string it cannot read.
            window.setStatusBarColor(Color.parseColor(pref.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
    }
}
