/*
 * Edits or deletes one existing answer under the user's "QA" node. The entry is named by the "ky"
 * extra, with its current text in "msg" and its stored timestamp in "sec". Saving writes the
 * answer and timestamp back with updateChildren, which leaves the question field as it was, then
 * closes. Deleting first opens QADialogDeleteActivity; only its result code 4 removes the entry
 * and closes this screen.
 */
package st.info.mydiary.QA;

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

public class ShowQAActivity extends AppCompatActivity {
    TextView saveBtn,deleteBtn;
    ImageView cancelBtn;
    EditText commentMsg;
    Intent intent;
    DatabaseReference databaseReference;
    private FirebaseAuth mAuth;
    String keymsg;
    private DatabaseReference mDatabase;
    LinearLayout mainLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_q_a);
        commentMsg = (EditText) findViewById(R.id.addGoalId);
        saveBtn = (TextView) findViewById(R.id.saveGoalId);
        deleteBtn = (TextView) findViewById(R.id.deleteGoalId);
        cancelBtn = (ImageView) findViewById(R.id.cancelId);
        intent = getIntent();
        mainLL = (LinearLayout) findViewById(R.id.activity_show_notes);

        commentMsg.setText(intent.getStringExtra("msg"));
        // Puts the cursor after the existing text, so typing continues at the end.
        commentMsg.setSelection(commentMsg.getText().length());
        // Shows the soft keyboard as soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mAuth = FirebaseAuth.getInstance();
        mDatabase= FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("QA");
        // Same path that QAMainActivity lists, so keymsg names a direct child of this node.
        databaseReference= FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("QA");
        keymsg=intent.getStringExtra("ky");


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ShowQAActivity.this, QADialogDeleteActivity.class);
                intent1.putExtra("mygroup","Delete Record?");
                // Request code 1 is not checked on return; only the result code decides what
                // happens.
                startActivityForResult(intent1, 1);
                keymsg=intent.getStringExtra("ky");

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
                // Whitespace-only text counts as blank, but when saving, the untrimmed text is
                // stored.
                if (commentMsg.getText().toString().trim().length() > 0) {
                    saveData();
                } else {
                    Toast.makeText(ShowQAActivity.this, "Note cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    private void saveData() {
        Map<String, Object> msg = new HashMap<>();
        msg.put("answer", commentMsg.getText().toString());


        // Writes back the timestamp passed from the list, so the entry keeps its original date. If
        // "sec" is absent, 0 is written.
        msg.put("timeinsec",intent.getLongExtra("sec",0));



        // finish() runs right after the write is issued, without waiting for it to complete.
        databaseReference.child(keymsg).updateChildren(msg);
        finish();


    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == 2) {
        } else if (resultCode == 4) {
            // Setting null removes the child together with all of its fields.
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
        SharedPreferences prefs1 = getApplicationContext()
                .getSharedPreferences("RemPref",
                        MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs1.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor(prefs1.getString("scolor", "#0094DE")));
        }
        // Only the status bar and this root layout are tinted; the screen has no toolbar.
        mainLL.setBackgroundColor(Color.parseColor(prefs1.getString("tcolor", "#039be5")));

    }
}
