package st.info.mydiary.Food;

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
 * Edits the message of one food entry, <uid>/Food/<ky>, or deletes it after DialogDeleteLead
 * confirms (result 4).
 */
public class ShowNotesActivity extends AppCompatActivity {

    EditText commentMsg;
    TextView saveBtn, deleteBtn;
    ImageView cancelBtn;
    LinearLayout mainLL;
    DatabaseReference databaseReference;
    String keymsg;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notes);
        commentMsg = findViewById(R.id.addGoalId);
        saveBtn = findViewById(R.id.saveGoalId);
        deleteBtn = findViewById(R.id.deleteGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        mainLL = findViewById(R.id.activity_show_notes);
        commentMsg.setText(getIntent().getStringExtra("msg"));
        commentMsg.setSelection(commentMsg.getText().length());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mAuth = FirebaseAuth.getInstance();
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Food");
        keymsg = getIntent().getStringExtra("ky");

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowNotesActivity.this, DialogDeleteLead.class);
                intent.putExtra("mygroup", "Delete Food Entry?");
                startActivityForResult(intent, 1);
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
                if (commentMsg.getText().toString().trim().length() > 0) {
                    Map<String, Object> childUpdate = new HashMap<>();
                    childUpdate.put("message", commentMsg.getText().toString());
                    databaseReference.child(keymsg).updateChildren(childUpdate);
                    finish();
                } else {
                    Toast.makeText(ShowNotesActivity.this, "Food entry cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: deletion confirmed in the dialog
        if (resultCode == 4) {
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
    }
}
