/*
 * Edits or deletes one bank transaction and keeps the stored balance in step. The amount, remarks,
 * key, type and last seen balance arrive as extras from HomeActivity. Save validates the two
 * fields, merges them into Money/Transactions/<key>, rewrites Money/Balance from the old and new
 * amounts, and closes the screen. Delete asks for confirmation through DialogDeleteLead, and
 * result code 4 reverses the old amount in the balance and removes the transaction.
 */
package st.info.mydiary.Money;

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

import st.info.mydiary.Goals.DialogDeleteLead;
import st.info.mydiary.R;

public class ShowNotesActivity extends AppCompatActivity {

    EditText commentMsg;
    ImageView cancelBtn;
    TextView saveBtn,deleteBtn;
    Intent intent;
    String keymsg;
    EditText remarksMsg;
    private DatabaseReference databaseReference;
    private DatabaseReference mBalDatabase;
    private FirebaseAuth mAuth;
    LinearLayout mainLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notes5);
        intent = getIntent();

        saveBtn = findViewById(R.id.saveGoalId);
        deleteBtn = findViewById(R.id.deleteGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        commentMsg = findViewById(R.id.addGoalId);
        remarksMsg = findViewById(R.id.addremarksId);
        mainLL = findViewById(R.id.activity_write_resolution);
        mAuth = FirebaseAuth.getInstance();

        commentMsg.setText(intent.getStringExtra("money"));
        remarksMsg.setText(intent.getStringExtra("rem"));
        commentMsg.setSelection(commentMsg.getText().length());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mAuth = FirebaseAuth.getInstance();
        // The uid-rooted paths assume a signed-in user; getCurrentUser() returns null otherwise.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Money").child("Transactions");
        mBalDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Money").child("Balance");
        // Key of the transaction, taken from the clicked row's reference in HomeActivity.
        keymsg = intent.getStringExtra("ky");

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
                // The amount field must hold digits and the remarks must not be blank; the "money"
                // extra holds the stored amount, which WriteMoney only saves as digits.
                if (!commentMsg.getText().toString().matches("\\d+")) {
                    Toast.makeText(ShowNotesActivity.this, "Amount must be a whole number", Toast.LENGTH_SHORT).show();
                } else if (remarksMsg.getText().toString().trim().length() > 0) {
                    saveData();
                } else {
                    Toast.makeText(ShowNotesActivity.this, "Remarks cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveData() {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("amount", commentMsg.getText().toString());
        childUpdates.put("remarks", remarksMsg.getText().toString());
        // updateChildren merges, so only amount and remarks change, while type and timeinsec of
        // the transaction stay.
        databaseReference.child(keymsg).updateChildren(childUpdates);
        // The balance starts from the snapshot passed as "mybal" when the row was clicked, not
        // from a fresh read of Money/Balance.
        int tempbal = intent.getIntExtra("mybal", 0);
        Map<String, Object> childUpdatesa = new HashMap<>();
        // A type equal to "deposit", ignoring case, takes the old amount out and adds the new one;
        // any other type does the reverse. With a balance of 500, an old amount of 100 and a new
        // amount of 150, a deposit gives 500 - 100 + 150 = 550 and anything else gives 500 + 100 -
        // 150 = 450.
        if (intent.getStringExtra("type").equalsIgnoreCase("deposit")) {
            childUpdatesa.put("balance", tempbal - Integer.parseInt(intent.getStringExtra("money")) + Integer.parseInt(commentMsg.getText().toString()));
        } else {
            childUpdatesa.put("balance", tempbal + Integer.parseInt(intent.getStringExtra("money")) - Integer.parseInt(commentMsg.getText().toString()));
        }
        // setValue replaces the whole Balance node with a map holding only "balance"; neither
        // write waits for the other before finish().
        mBalDatabase.setValue(childUpdatesa);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4 acts; code 2 and any other result leave the transaction and balance
        // as they were.
        if (resultCode == 2) {

        } else if (resultCode == 4) {
            // Reversal uses the stored amount (the "money" extra), not what the edit field holds
            // now. For a deposit, 100 and 30 gives 100 - 30 = 70.
            int tempbal = intent.getIntExtra("mybal", 0);
            Map<String, Object> childUpdatesa = new HashMap<>();
            if (intent.getStringExtra("type").equalsIgnoreCase("deposit")) {
                childUpdatesa.put("balance", tempbal - Integer.parseInt(intent.getStringExtra("money")));
            } else {
                childUpdatesa.put("balance", tempbal + Integer.parseInt(intent.getStringExtra("money")));
            }
            // The balance is rewritten before the transaction node is removed, and both requests
            // are issued before the screen closes.
            mBalDatabase.setValue(childUpdatesa);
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
            // Status bar tint needs API 21 or later; the background colour applies on every
            // version, and Color.parseColor throws on an unreadable stored string.
            window.setStatusBarColor(Color.parseColor(pref.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
    }

}
