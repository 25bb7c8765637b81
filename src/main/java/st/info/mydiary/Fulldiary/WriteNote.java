/*
 * Creates a new diary entry under the signed-in user's Diary node, in the child named by the node
 * Intent extra. onCreate computes today's date as a string and builds the reference. The save
 * button checks that the text is not blank, pushes a new child holding the message, a server
 * timestamp and that date, and then closes. onStart applies the colour theme stored in RemPref.
 */
package st.info.mydiary.Fulldiary;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

public class WriteNote extends AppCompatActivity {

    LinearLayout mainLL;
    EditText commentMsg,titleMsg;
    TextView saveBtn;
    ImageView cancelBtn;
    int month,year,day;
    Date date;

    private DatabaseReference mDatabase;
    private FirebaseAuth mAuth;
    String sendDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note);

        commentMsg = (EditText)findViewById(R.id.addGoalId);


        mAuth = FirebaseAuth.getInstance();
        saveBtn = (TextView)findViewById(R.id.saveGoalId);
        cancelBtn = (ImageView)findViewById(R.id.cancelId);
        mainLL = (LinearLayout)findViewById(R.id.activity_write_resolution);


        date = new Date();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int mM = calendar.get(Calendar.MONTH);
        int mY = calendar.get(Calendar.YEAR);
        int mD = calendar.get(Calendar.DAY_OF_MONTH);
        // Setting year, month and day to the values just read leaves the calendar at the current
        // moment, so sendDate is today's date in the device's time zone.
        calendar.set(mY, mM, mD);

        // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
        // hyphens, using the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        sendDate =dateFormat.format(calendar.getTime()).toString();

        // Needs a signed-in user; the node extra picks which child of Diary receives new entries.
        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(getIntent().getStringExtra("node"));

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
                // Whitespace-only text is refused, but a valid note is saved untrimmed.
                if(commentMsg.getText().toString().trim().length()>0) {
                    saveData();
                }
                else {
                    Toast.makeText(WriteNote.this, "Diary cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void saveData() {
        Map<String, Object> childUpdate = new HashMap<>();
        childUpdate.put("message",commentMsg.getText().toString());
        // The server replaces ServerValue.TIMESTAMP with milliseconds since the epoch, so entries
        // are timed by the server clock rather than the device clock.
        childUpdate.put("timeinsec", ServerValue.TIMESTAMP);
        childUpdate.put("mydate", sendDate);

        // push generates a new unique key on each call, so every save adds an entry and never
        // overwrites one. The finish below does not wait for the write.
        mDatabase.push().setValue(childUpdate);

        finish();

    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }


    /**
     * Applies scolor to the status bar on API 21 and later and tcolor to the layout background,
     * each with a hex default; an invalid stored colour makes Color.parseColor throw.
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
