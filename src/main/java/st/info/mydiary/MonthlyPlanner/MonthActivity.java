/*
 * Shows the signed-in user's monthly planner as one card per day of the current month, read from
 * Monthplan/<month name><year>. onCreate fixes that month key and, through a single read, seeds
 * the month with one blank entry per day if the key is missing; onStart then builds a FirebaseUI
 * adapter on the same key, and onResume scrolls to today or to the card last tapped. Tapping a
 * card opens WriteMonthPlanner with the entry's text, push key and month key. The calendar menu
 * item opens a date picker whose choice is handed to PickMonthActivity to show another month.
 */
package st.info.mydiary.MonthlyPlanner;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.Food.Datapojo;
import st.info.mydiary.R;

public class MonthActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    FirebaseRecyclerOptions<Datapojo> options;
    DatabaseReference databaseReference;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    Calendar calendar;
    RelativeLayout monthll;
    /**
     * mymonth is the database key for the month: the full month name followed directly by the
     * year, with no space. The name is formatted in the default locale, so the key follows the
     * device language.
     */
    String mymonth, keymsg;
    private Toolbar toolbar;
    /**
     * Adapter position to scroll to: day of month minus one at first (day 10 gives 9), then the
     * position of the card last tapped.
     */
    int scrollnumber;
    int year,month,day;
    static final int DATE_PICKER_ID = 1111;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);

        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Monthly Planner");
        monthll = findViewById(R.id.monthllid);

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Positions start at 0 and days at 1, and the seeded entries come back in day order, so
        // day - 1 is today's card.
        scrollnumber = day - 1;
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(mAuth.getCurrentUser().getUid()).child("Monthplan");

        calendar = Calendar.getInstance();
        mymonth = new SimpleDateFormat("MMMM").format(calendar.getTime()) + Calendar.getInstance().get(Calendar.YEAR);

        // Create one empty entry per day when the current month has no entries yet
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Seeding happens only when the month node is absent, so reopening the screen adds
                // nothing. getActualMaximum gives this month's real length (28 to 31), and entry i
                // gets local midnight of day i+1, so a 30-day month gets 30 entries for days 1 to
                // 30. The message is a single space, not empty.
                if (!snapshot.hasChild(mymonth)) {
                    int d = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    for (int i = 0; i < d; i++) {
                        Map<String, Object> userMap = new HashMap<>();
                        userMap.put("message", " ");
                        userMap.put("timeinsec", new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), (i + 1)).getTime().getTime());
                        // Push keys from one client are generated in increasing order and the list
                        // query orders children by key, so the entries come back in day order.
                        mDatabase.child(mymonth).push().setValue(userMap);
                    }
                }
            }

            // A failed read is ignored, so the month is then left unseeded.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
        // The query and adapter are rebuilt on every onStart, and the adapter shows nothing until
        // startListening is called; onStop stops it.
        databaseReference = FirebaseDatabase.getInstance().getReference()
                .child(mAuth.getCurrentUser().getUid()).child("Monthplan").child(mymonth);
        options = new FirebaseRecyclerOptions.Builder<Datapojo>()
                .setQuery(databaseReference, Datapojo.class).build();
        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull NoteViewHolder holder, int position, @NonNull Datapojo model) {
                // Every date label comes from timeinsec: noteDaytxt gets the two-digit day,
                // monthTxt the full month name and yearTxt the abbreviated weekday name.
                holder.noteTxt.setText(model.getMessage());
                SimpleDateFormat mySdf = new SimpleDateFormat("dd");
                SimpleDateFormat monthsdf = new SimpleDateFormat("MMMM");
                SimpleDateFormat yearsdf = new SimpleDateFormat("EEE");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(model.getTimeinsec());
                holder.noteDaytxt.setText(mySdf.format(c.getTime()));
                holder.monthTxt.setText(monthsdf.format(c.getTime()));
                holder.yearTxt.setText(yearsdf.format(c.getTime()));
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // caldate joins the labels as day, month name, comma, weekday, e.g. "07
                        // <month>, <weekday>". ky is the entry's push key and url the month key,
                        // which together locate the entry under Monthplan. scrollnumber is kept so
                        // coming back scrolls to this card.
                        Intent intent = new Intent(MonthActivity.this, WriteMonthPlanner.class);
                        intent.putExtra("msg", model.getMessage());
                        intent.putExtra("ky", adapter.getRef(position).getKey());
                        intent.putExtra("url", mymonth);
                        intent.putExtra("caldate", holder.noteDaytxt.getText().toString() + " " + holder.monthTxt.getText().toString() + ", " + holder.yearTxt.getText().toString());
                        scrollnumber = position;
                        startActivity(intent);
                    }
                });
            }


            @NonNull
            @Override
            public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.goal_style, parent, false);
                return new NoteViewHolder(view);
            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_monthly_planner, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_calender) {
            // The picker opens at the year, month and day fields, which onCreate sets to today.
            showDialog(DATE_PICKER_ID);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_PICKER_ID:
                // Through the managed-dialog API this runs only on the first request, and the same
                // dialog is shown on later ones.
                dialog = new DatePickerDialog(this, pickerListener, year, month, day);
                break;
        }
        return dialog;
    }

    /**
     * Hands the picked month to PickMonthActivity instead of changing this screen. getmyday is the
     * zero-based position of the picked day (the 15th gives 14), getmonth and getyear rebuild this
     * screen's month key format, getmonthnmber is the zero-based month used to build timestamps,
     * and getdays is that month's length for seeding.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, selectedDay);
            SimpleDateFormat mySdf = new SimpleDateFormat("dd-MM-yyyy");
            String date = mySdf.format(cal.getTime());
            SimpleDateFormat mySdfSlash = new SimpleDateFormat("dd MMM yyyy");
            String dateInSlash = mySdfSlash.format(cal.getTime());
            Intent intent = new Intent(MonthActivity.this, PickMonthActivity.class);
            intent.putExtra("getmyday", selectedDay - 1);
            intent.putExtra("getmonth", new SimpleDateFormat("MMMM").format(cal.getTime()));
            intent.putExtra("getmonthnmber", cal.get(Calendar.MONTH));
            intent.putExtra("getyear", cal.get(Calendar.YEAR));
            intent.putExtra("getdays", cal.getActualMaximum(Calendar.DAY_OF_MONTH));

            startActivity(intent);

        }
    };


    /**
     * Applies theme colours from "RemPref": "scolor" to the status bar on Lollipop and later, and
     * "tcolor" to both the toolbar and the list background, with fixed hex defaults.
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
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
        toolbar.setBackgroundColor(Color.parseColor(thecolor));
        monthll.setBackgroundColor(Color.parseColor(myPref.getString("tcolor", "#039be5")));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {

            // onStart has only just started the adapter, so the 500 ms delay gives it time to load
            // rows before the list scrolls to scrollnumber.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(scrollnumber);
                }
            }, 500);
        }
    }

}
