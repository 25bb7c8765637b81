/*
 * Lists the signed-in user's habit entries from <uid>/HobbyList in a RecyclerView and opens a
 * detail screen for a tapped entry. onCreate sets up the toolbar and the floating button, which
 * opens WriteNote; the Firebase query, adapter and layout manager are built in onStart, and onStop
 * stops the adapter's listener, so updates arrive only while the screen is visible. Each row shows
 * the entry's message and a day-and-month label, and tapping it forwards the entry's key, time and
 * 21 day values to HobbyTrackerActivity. A result code of 4 removes a child of the list.
 */
package st.info.mydiary.HobbyTracker;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import st.info.mydiary.R;

public class HobbyHomeActivity extends AppCompatActivity {
    private Toolbar toolbar;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    FirebaseRecyclerOptions<Datapojo> options;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    /**
     * Assigned in onStart and also used by onActivityResult to remove a child.
     */
    DatabaseReference databaseReference;
    private LinearLayoutManager linearLayoutManager;
    private FirebaseAuth mAuth;
    String keymsg;
    RelativeLayout mynoteLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        recyclerView=findViewById(R.id.recycler_view);
        mAuth=FirebaseAuth.getInstance();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Habits");
        mynoteLL=findViewById(R.id.mynotesllId);
        fab=(FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyHomeActivity.this,WriteNote.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is what DialogDeleteLead returns on confirm; writing null removes the child named
        // by keymsg under the HobbyList reference.
        if(resultCode==4)
        {
            databaseReference.child(keymsg).setValue(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
        // The query and adapter are rebuilt on every onStart, so returning to this screen
        // re-attaches a fresh listener; onStop stops the previous adapter.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("HobbyList");
        options = new FirebaseRecyclerOptions.Builder<Datapojo>().setQuery(databaseReference, Datapojo.class).build();
        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final NoteViewHolder holder, final int position, @NonNull final Datapojo model) {
                holder.noteTxt.setText(model.getMessage());
                // These formatters use the default locale and time zone, so the label follows the
                // device settings.
                final java.text.DateFormat dateFormatday=new SimpleDateFormat("dd");
                final java.text.DateFormat dateFormatmonth=new SimpleDateFormat("MMM");
                final java.text.DateFormat dateFormatyear=new SimpleDateFormat("yyyy");
                Calendar c = Calendar.getInstance();
                // timeinsec is read as milliseconds since the epoch.
                c.setTimeInMillis(model.getTimeinsec());
                // The label is the two-digit day, a comma and the short month name, with no year.
                String monthString=dateFormatday.format(c.getTime())+", "+dateFormatmonth.format(c.getTime());
                holder.monthTxt.setText(monthString);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(HobbyHomeActivity.this,HobbyTrackerActivity.class);
                        intent.putExtra("msg",model.getMessage());
                        // The row's current position, not the one at bind time, names the entry.
                        intent.putExtra("ky",adapter.getRef(holder.getAdapterPosition()).getKey());
                        intent.putExtra("sec",model.getTimeinsec());
                        // The 21 day values travel as separate extras named day1 to day21, one per
                        // getter.
                        intent.putExtra("day1",model.getDay1());
                        intent.putExtra("day2",model.getDay2());
                        intent.putExtra("day3",model.getDay3());
                        intent.putExtra("day4",model.getDay4());
                        intent.putExtra("day5",model.getDay5());
                        intent.putExtra("day6",model.getDay6());
                        intent.putExtra("day7",model.getDay7());
                        intent.putExtra("day8",model.getDay8());
                        intent.putExtra("day9",model.getDay9());
                        intent.putExtra("day10",model.getDay10());
                        intent.putExtra("day11",model.getDay11());
                        intent.putExtra("day12",model.getDay12());
                        intent.putExtra("day13",model.getDay13());
                        intent.putExtra("day14",model.getDay14());
                        intent.putExtra("day15",model.getDay15());
                        intent.putExtra("day16",model.getDay16());
                        intent.putExtra("day17",model.getDay17());
                        intent.putExtra("day18",model.getDay18());
                        intent.putExtra("day19",model.getDay19());
                        intent.putExtra("day20",model.getDay20());
                        intent.putExtra("day21",model.getDay21());
                        startActivity(intent);
                    }
                });

            }
            @NonNull
            @Override
            public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row itself; the parent is
                // still passed so the layout params of habit_style apply.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.habit_style, parent, false);
                return new NoteViewHolder(view);
            }

        };
        linearLayoutManager = new LinearLayoutManager(this);
        // Together with stackFromEnd, the reversed layout draws the first item in query order at
        // the bottom, so the last child appears at the top of the list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // startListening attaches the Firebase listener that fills the adapter; it is paired with
        // stopListening in onStop.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
    private void changeStatusBarColor(){
        SharedPreferences RemPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor remEditor = RemPref.edit();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(RemPref.getString("scolor","#0094DE")));
        }
        // The toolbar and the list container share the tcolor value and fall back to the same
        // default.
        toolbar.setBackgroundColor(Color.parseColor(RemPref.getString("tcolor","#039be5")));
        mynoteLL.setBackgroundColor(Color.parseColor(RemPref.getString("tcolor","#039be5")));
    }
}
