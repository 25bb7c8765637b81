/*
 * Creates a new diary entry under the signed-in user's Diary branch, for the node passed in the
 * "node" extra. onCreate works out the entry's date string and a fallback timestamp, points
 * mDatabase at that node, and wires save and cancel. Save rejects blank text and otherwise calls
 * saveData, which pushes one new child and closes the screen. onStart applies the colour
 * preferences each time the screen is shown.
 */
package st.info.mydiary.JumpToDate;

import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

public class WriteNote extends AppCompatActivity {
    EditText titleMsg, commentMsg;
    ImageView cancelBtn;
    TextView saveBtn;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Date date;
    Calendar calendar;
    int day, month, year;
    String sendDate;
    LinearLayout mainLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note);

        commentMsg = findViewById(R.id.addGoalId);
        mAuth = FirebaseAuth.getInstance();
        saveBtn = findViewById(R.id.saveGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        mainLL = findViewById(R.id.activity_write_resolution);

        pref = getSharedPreferences("Myday", Context.MODE_PRIVATE);
        editor = pref.edit();
        date = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // calendar keeps the current moment, since this set only rewrites today's year, month and
        // day; its millis are the timeinsec fallback in saveData.
        calendar.set(year, month, day);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        // The "mydate" preference in "Myday" wins if present; otherwise today is formatted as a
        // two-digit day, a two-digit month and a four-digit year joined by hyphens.
        sendDate = pref.getString("mydate", formatter.format(calendar.getTime()));

        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(getIntent().getStringExtra("node"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes whitespace-only input count as blank, though the saved message keeps
                // its spaces.
                if (commentMsg.getText().toString().trim().length() > 0) {
                    saveData();
                } else {
                    Toast.makeText(WriteNote.this, "Diary cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveData() {
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("message", commentMsg.getText().toString());
        // The "mydatemilli" preference supplies the timestamp when it is stored; otherwise the
        // current moment is used.
        childUpdates.put("timeinsec", pref.getLong("mydatemilli", (calendar.getTimeInMillis())));
        childUpdates.put("mydate", sendDate);
        // push() makes a new, unique child key on each save, so every tap of save adds another
        // entry rather than overwriting one.
        mDatabase.push().setValue(childUpdates);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }

    private void changeStatusBarColor() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Status bar tint needs API 21 or later; the background colour is set on every version,
        // and Color.parseColor throws if a stored colour string is unreadable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("scolor", "#0094DE")));
        }
        mainLL.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
    }
}
