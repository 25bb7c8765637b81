/*
 * Lets the signed-in user write one diary entry and stores it in Firebase Realtime Database.
 * onCreate works out today's date string, builds the database reference and wires the buttons. The
 * save button checks the text and calls saveData, which pushes one record and closes the screen.
 * onStart recolors the status bar and background from the "RemPref" preferences.
 */
package st.info.mydiary.Today;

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

    private FirebaseAuth mAuth;
    TextView saveBtn;
    ImageView cancelBtn;
    LinearLayout mainLL;
    EditText commentMsg,titleMsg;
    String sendDate;

    Date date;
    int day,month,year;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note);

        commentMsg = findViewById(R.id.addGoalId);
        mAuth = FirebaseAuth.getInstance();
        saveBtn = findViewById(R.id.saveGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        mainLL = findViewById(R.id.activity_write_resolution);

        date = new Date();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
        // dashes, in the device's default time zone.
        sendDate = simpleDateFormat.format(cal.getTime());

        // This needs a signed-in user, since getCurrentUser() is dereferenced, and a "node" extra
        // in the starting intent; entries land under uid/Diary/node.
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
                // Whitespace-only text counts as blank, yet the saved message keeps its leading
                // and trailing spaces.
                if (commentMsg.getText().toString().trim().length()>0){
                    saveData();
                }else{
                    Toast.makeText(WriteNote.this, "Diary cannot be blank", Toast.LENGTH_SHORT).show();
                }//end if else
            }
        });
    }//end onCreate()

    private void saveData() {
        Map map = new HashMap();
        map.put("message", commentMsg.getText().toString());
        // This is a placeholder that the server replaces with its own clock, in milliseconds since
        // the epoch, when the write lands.
        map.put("timeinsec", ServerValue.TIMESTAMP);
        map.put("mydate",sendDate);
        // push() adds a child with a generated, time-ordered key, so each save adds a new entry;
        // the write is not awaited, so finish() below runs straight away.
        mDatabase.push().setValue(map);

        finish();


    }//end saveData() method

    @Override
    protected void onStart() {
        super.onStart();
        // Running on each onStart rather than only in onCreate picks up any change to the stored
        // colors when the screen comes back into view.
        changeStatusBarColor();
    }//end onStart() method

    private void changeStatusBarColor() {
        SharedPreferences sp2 = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sp2.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setStatusBarColor exists from API 21, hence the version check, and the draw flag is
            // needed for the color to show; parseColor throws if a stored value is not a valid
            // color string.
            window.setStatusBarColor(Color.parseColor(sp2.getString("scolor","#0094DE")));
        }//end if -------5.0
        mainLL.setBackgroundColor(Color.parseColor(sp2.getString("tcolor","#039be5")));

    }//end changeStatusBarColor() method
}//end WriteNote Class
