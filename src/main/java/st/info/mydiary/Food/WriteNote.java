package st.info.mydiary.Food;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

/**
 * Writes one meal (the "title" extra, e.g. "Breakfast") to <uid>/Food, dated today and now.
 */
public class WriteNote extends AppCompatActivity {
    EditText commentMsg;
    TextView saveBtn, cancelBtn, titleTxt;
    LinearLayout mainLL;
    String title;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_write);
        commentMsg = findViewById(R.id.addGoalId);
        saveBtn = findViewById(R.id.saveGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        titleTxt = findViewById(R.id.foodTitleId);
        mainLL = findViewById(R.id.activity_write_resolution);
        title = getIntent().getStringExtra("title");
        titleTxt.setText(title);
        commentMsg.setHint(getIntent().getStringExtra("hint"));
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Food");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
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
                    saveData();
                } else {
                    Toast.makeText(WriteNote.this, "Food entry cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Epoch milliseconds of the entry: now. */
    long entryTime() {
        return System.currentTimeMillis();
    }

    /** The "dd-MM-yyyy" day the entry is listed under: the day of its time. */
    String entryDate(long time) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(time));
    }

    private void saveData() {
        long time = entryTime();
        Map<String, Object> map = new HashMap<>();
        map.put("message", commentMsg.getText().toString());
        map.put("food", title);
        map.put("ampm", new SimpleDateFormat("hh:mm a").format(new Date(time)));
        map.put("mydate", entryDate(time));
        map.put("timeinsec", time);
        mDatabase.push().setValue(map);
        finish();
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
