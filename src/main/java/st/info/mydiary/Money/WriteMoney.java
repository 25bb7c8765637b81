/*
 * Records one deposit or withdrawal for the signed-in user and updates a running balance. onCreate
 * reads the "type" extra to choose the mode, shows today's date and wires the buttons; the
 * calendar button opens a date picker through showDialog and onCreateDialog, and the picker's
 * listener moves the stored timestamp. Save checks the amount and remark, then saveData pushes a
 * record under the user's Money/Transactions node, adjusts a locally stored starting balance,
 * writes the result to Money/Balance and closes the screen. onStart recolours the status bar and
 * background from saved theme preferences.
 */
package st.info.mydiary.Money;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

public class WriteMoney extends AppCompatActivity {
    EditText commentMsg, remarksMsg;

    TextView saveBtn;
    ImageView cancelBtn, calBtn;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase, mBalDatabase;
    /**
     * typetran is the label stored with each record, "Deposit" or "Withdraw"; sendDate is the
     * dd-MM-yyyy text shown in datetxt and is not saved.
     */
    String sendDate, typetran;
    Date date;
    /**
     * Initial date for the picker; month is zero-based as in Calendar, so 0 is January.
     */
    int day, month, year;
    static final int DATE_PICKER_ID = 1111;
    TextView datetxt;
    LinearLayout mainLL;
    /**
     * Epoch milliseconds saved as "timeinsec": the current moment from onCreate, replaced when a
     * date is picked.
     */
    long mytime;
    SharedPreferences adpref,pref;
    SharedPreferences.Editor adeditor,editor;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_money);
        commentMsg = findViewById(R.id.addGoalId);
        remarksMsg = findViewById(R.id.addremarksId);
        mAuth = FirebaseAuth.getInstance();
        saveBtn = findViewById(R.id.saveGoalId);
        cancelBtn = findViewById(R.id.cancelId);
        mainLL = findViewById(R.id.activity_write_resolution);
        calBtn = findViewById(R.id.mycalBtnId);
        datetxt = findViewById(R.id.mydateTxtId);
        intent = getIntent();
        adpref = getApplicationContext().getSharedPreferences("Myads", MODE_PRIVATE);
        adeditor = adpref.edit();
        pref=getApplicationContext().getSharedPreferences("Mybalance",MODE_PRIVATE);
        // The extra must be present, since equalsIgnoreCase is called on it directly; "cr" in any
        // letter case selects deposit mode and every other value selects withdrawal.
        if (intent.getStringExtra("type").equalsIgnoreCase("cr")) {
            commentMsg.setHint("Amount Deposited");
            typetran = "Deposit";
        } else {
            commentMsg.setHint("Amount Withdrawn");
            typetran = "Withdraw";
        }

        // mytime is read before cal.set, so it keeps today's time of day; cal.set only rewrites
        // date fields that already hold today, so the label shows today, e.g. the fifth day of the
        // third month as 05-03 followed by the year.
        date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        mytime = cal.getTimeInMillis();
        cal.set(year, month, day);
        SimpleDateFormat mySdf = new SimpleDateFormat("dd-MM-yyyy");
        sendDate = mySdf.format(cal.getTime());
        datetxt.setText(sendDate);
        calBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // With this managed-dialog API the Activity calls onCreateDialog only on the first
                // request for this id and reuses that dialog afterwards, so its starting date is
                // whatever year, month and day held then.
                showDialog(DATE_PICKER_ID);
            }
        });
        // Both references need a signed-in user, as getCurrentUser() is dereferenced directly.
        // Transactions gets one pushed child per record, while Balance is a single node replaced
        // on each save.
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(mAuth.getCurrentUser().getUid()).child("Money").child("Transactions");
        mBalDatabase=FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser()
                .getUid()).child("Money").child("Balance");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WriteMoney.this.finish();

            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // saveData parses the amount with Integer.parseInt, so only digits pass, and neither
                // field may be blank after trimming.
                if (!commentMsg.getText().toString().matches("\\d*")) {
                    Toast.makeText(WriteMoney.this, "Amount must be a whole number", Toast.LENGTH_SHORT).show();
                } else if (commentMsg.getText().toString().trim().length() > 0 && remarksMsg.getText().toString().trim().length()>0) {
                    saveData();

                } else {
                    Toast.makeText(WriteMoney.this, "Amount and Remark cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes the record, then the new balance, then finishes without waiting on either write. The
     * amount is stored as text in the record but added as an int to the balance. The starting
     * figure comes from the local "mybal" preference (0 if absent), not from the Balance node:
     * with mybal at 500, a deposit of "120" writes balance 620 and a withdrawal writes 380.
     */
    private void saveData() {
        Map<String,Object>dataMap=new HashMap<>();
        dataMap.put("amount",commentMsg.getText().toString());
        dataMap.put("type",typetran);
        dataMap.put("remarks",remarksMsg.getText().toString());
        dataMap.put("timeinsec",mytime);
        // push() makes a new unique child key, so repeated saves add records rather than replacing
        // one.
        mDatabase.push().setValue(dataMap);
        int myinitbalance=pref.getInt("mybal",0);
        Map<String,Object>balanceMap=new HashMap<>();
        if (intent.getStringExtra("type").equalsIgnoreCase("cr")) {
            myinitbalance=myinitbalance + Integer.parseInt(commentMsg.getText().toString());
        }else {
            myinitbalance=myinitbalance - Integer.parseInt(commentMsg.getText().toString());
        }
        balanceMap.put("balance",myinitbalance);
        mBalDatabase.setValue(balanceMap);
        finish();


    }
                           @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DATE_PICKER_ID:

                dialog = new DatePickerDialog(this, pickerListener, year, month,
                        day);
                break;
        }
        return dialog;
    }

    /**
     * Stores the picked date in the shared fields so a later save uses it. Calendar.getInstance()
     * starts at now and cal.set changes only year, month and day, so mytime becomes the picked day
     * at the current clock time; selectedMonth is zero-based, so 2 means March.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Show selected date
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            Date dt = new GregorianCalendar(year, month, day).getTime();
            mytime = cal.getTimeInMillis();
            SimpleDateFormat mySdf = new SimpleDateFormat("dd-MM-yyyy");
            sendDate = mySdf.format(cal.getTime());
            datetxt.setText(sendDate);
            SimpleDateFormat mySdfSlash = new SimpleDateFormat("dd MMM yyyy");
            String dateInSlash = mySdfSlash.format(cal.getTime());
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }

    /**
     * Reads theme colours from "RemPref": "scolor" for the status bar, set only on Lollipop and
     * later where that window call exists, and "tcolor" for the main layout, with fixed hex
     * defaults when unset. Color.parseColor throws IllegalArgumentException for text it cannot
     * parse.
     */
    private void changeStatusBarColor() {
        SharedPreferences myPref;
        myPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor;
        prefEditor = myPref.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(myPref.getString("scolor", "#0094DE")));
        }
        String thecolor = myPref.getString("tcolor", "#039be5");
        mainLL.setBackgroundColor(Color.parseColor(thecolor));

    }
}
