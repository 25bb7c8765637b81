/*
 * Shows the planner cards for a month chosen in MonthActivity's date picker, using the same
 * Monthplan/<month name><year> layout. onCreate rebuilds the month key and title from the intent
 * extras and, through a single read, seeds one blank entry per day if the month has none. onStart
 * builds a FirebaseUI adapter on that key, and onResume scrolls to the picked day or to the card
 * last tapped. Tapping a card opens WriteMonthPlanner with the entry text, push key, month key and
 * display date.
 */
package st.info.mydiary.MonthlyPlanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class PickMonthActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    FirebaseRecyclerOptions<Datapojo> options;
    DatabaseReference databaseReference;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    Calendar calendar;
    RelativeLayout monthll;
    String mymonth, keymsg;
    private Toolbar toolbar;
    /**
     * Zero-based adapter position to scroll to: the picked day's index from "getmyday" at first,
     * then the card last tapped.
     */
    int scrollday;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_month);

        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        intent = getIntent();
        monthll = findViewById(R.id.monthllid);
        scrollday = intent.getIntExtra("getmyday", 1);
        // The key must match MonthActivity's format, month name then year with no space, so both
        // screens read and seed the same node; the defaults apply only when an extra is missing.
        mymonth = intent.getStringExtra("getmonth") + intent.getIntExtra("getyear", 2019);
        getSupportActionBar().setTitle(intent.getStringExtra("getmonth") + " " + intent.getIntExtra("getyear", 2019));
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(mAuth.getCurrentUser().getUid()).child("Monthplan");

        calendar = Calendar.getInstance();
        mymonth = intent.getStringExtra("getmonth") + intent.getIntExtra("getyear", 2019);

        // Create one empty entry per day when the picked month has no entries yet
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!snapshot.hasChild(mymonth)) {
                    // getdays is the month length worked out by the sender. The year and
                    // zero-based month number extras give local midnight of day i+1, so entry i
                    // belongs to day i+1, as in MonthActivity.
                    int d = intent.getIntExtra("getdays", 30);
                    for (int i = 0; i < d; i++) {
                        Map<String, Object> userMap = new HashMap<>();
                        userMap.put("message", " ");
                        userMap.put("timeinsec", new GregorianCalendar(intent.getIntExtra("getyear", 30), intent.getIntExtra("getmonthnmber", 30), (i + 1)).getTime().getTime());
                        // Push keys from one client increase in creation order and the query reads
                        // children by key, so entries come back in day order and getmyday lines up
                        // with its day's card.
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
        databaseReference = FirebaseDatabase.getInstance().getReference()
                .child(mAuth.getCurrentUser().getUid()).child("Monthplan").child(mymonth);
        options = new FirebaseRecyclerOptions.Builder<Datapojo>()
                .setQuery(databaseReference, Datapojo.class).build();
        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull NoteViewHolder holder, int position, @NonNull Datapojo model) {
                holder.noteTxt.setText(model.getMessage());
                SimpleDateFormat mySdf = new SimpleDateFormat("dd");
                SimpleDateFormat monthsdf = new SimpleDateFormat("MMMM");
                SimpleDateFormat yearsdf = new SimpleDateFormat("EEE");
                Calendar c = Calendar.getInstance();
                // All three labels come from timeinsec: two-digit day, full month name and
                // abbreviated weekday.
                c.setTimeInMillis(model.getTimeinsec());
                holder.noteDaytxt.setText(mySdf.format(c.getTime()));
                holder.monthTxt.setText(monthsdf.format(c.getTime()));
                holder.yearTxt.setText(yearsdf.format(c.getTime()));
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ky is the entry's push key and url the month key, which together locate
                        // the entry under Monthplan. caldate reads as day, month name, comma,
                        // weekday. scrollday is kept so coming back scrolls to this card.
                        Intent intent = new Intent(PickMonthActivity.this, WriteMonthPlanner.class);
                        intent.putExtra("msg", model.getMessage());
                        intent.putExtra("ky", adapter.getRef(position).getKey());
                        scrollday = position;
                        intent.putExtra("url", mymonth);
                        intent.putExtra("caldate", holder.noteDaytxt.getText().toString() + " " + holder.monthTxt.getText().toString() + ", " + holder.yearTxt.getText().toString());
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
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is rebuilt on each onStart and shows no rows until startListening runs;
        // onStop stops it.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /**
     * Applies theme colours from "RemPref": "scolor" to the status bar on Lollipop and later, and
     * "tcolor" to the toolbar and list background, with fixed hex defaults. Color.parseColor
     * throws IllegalArgumentException on text it cannot parse.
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
            // rows before scrolling to scrollday.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(scrollday);
                }
            }, 500);
        }
    }
}
