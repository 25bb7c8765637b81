/*
 * Edits or deletes one goal under the signed-in user's uid/Goals node, using the msg, ky and sec
 * extras sent when a card in NotesActivity is tapped. Save writes the edited text and the original
 * time back under the key and closes. Delete goes through DialogDeleteLead and removes the goal
 * only on result code 4. onStart reapplies the RemPref colour theme.
 */
package st.info.mydiary.Goals;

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

public class ShowNotesActivity extends AppCompatActivity {

    EditText commentMsg;
    TextView saveBtn,deleteBtn;
    ImageView cancelBtn;
    LinearLayout mainLL;
    DatabaseReference databaseReference;
    String keymsg;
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
        // The cursor goes after the existing text, so editing continues from the end.
        commentMsg.setSelection(commentMsg.getText().length());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Goals");

        // Unlike the diary screen, no node extra is needed, because goals sit directly under Goals
        // and are keyed by ky.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Goals");
        keymsg = intent.getStringExtra("ky");

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowNotesActivity.this, DialogDeleteLead.class);
                intent.putExtra("mygroup", "Delete Goal?");
                // The request code is ignored on return; only result code 4 in onActivityResult
                // triggers the delete.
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
                // The trimmed length rejects whitespace-only goals, but accepted text is stored as
                // typed.
                if(commentMsg.getText().toString().trim().length() > 0) {
                    saveData();
                }
                else {
                    Toast.makeText(ShowNotesActivity.this, "Goal cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void saveData() {
        Map<String, Object> childUpdate = new HashMap<>();
        childUpdate.put("message",commentMsg.getText().toString());
        // Keeps the goal's original time, so the day-and-month label in NotesActivity does not
        // change after an edit; if sec was missing, 0 is written.
        childUpdate.put("timeinsec",intent.getLongExtra("sec",0));
        // Only message and timeinsec are replaced under the key, and the write is not awaited
        // before finish.
        databaseReference.child(keymsg).updateChildren(childUpdate);
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: deletion confirmed in the dialog
        if (resultCode == 4) {
            // Setting null removes the goal's node; finish then returns to the list.
            databaseReference.child(keymsg).setValue(null);
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }


    /**
     * Reads scolor and tcolor from RemPref with hex defaults; an invalid stored colour string
     * makes Color.parseColor throw.
     */
    private void changeStatusBarColor() {

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("RemPref",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sharedPref.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
    }


}
