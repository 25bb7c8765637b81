/*
 * Lists the signed-in user's goals from the uid/Goals node in Firebase Realtime Database, kept
 * live through a FirebaseRecyclerAdapter. onStart builds the query, the adapter and a reversed
 * layout, then starts listening; onStop stops it, so the list updates only while the screen is
 * visible. Tapping a card opens Goals.ShowNotesActivity with the goal's text, key and time and
 * remembers the row position, which onResume uses to scroll back. The floating button opens
 * WriteNote, and onStart also applies the RemPref colour theme.
 */
package st.info.mydiary.Goals;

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

import st.info.mydiary.Food.Datapojo;
import st.info.mydiary.R;

public class NotesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    FirebaseRecyclerOptions <Datapojo> options;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    FloatingActionButton fab;
    DatabaseReference databaseReference;
    String keymsg;
    private FirebaseAuth mAuth;
    private Toolbar toolbar;

    RelativeLayout mynoteLL;

    int scrollnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mAuth = FirebaseAuth.getInstance();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Starts at 0, which onResume treats as no row to scroll back to.
        scrollnumber=0;
        getSupportActionBar().setTitle("My Goals");
        mynoteLL = findViewById(R.id.mynotesllId);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolves to the WriteNote class in this Goals package, since no other WriteNote
                // is imported.
                Intent intent = new Intent(NotesActivity.this, WriteNote.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: deletion confirmed in the dialog
        if (resultCode == 4) {

            databaseReference.child(keymsg).setValue(null);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
        // Rebuilt on every start, so a new adapter starts listening each time; onStop stops it.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Goals");
        // Without an ordering call, the query returns children in key order, and each child is
        // mapped into a Datapojo.
        options = new FirebaseRecyclerOptions.Builder<Datapojo>().setQuery(databaseReference, Datapojo.class).build();

        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {


            @Override
            protected void onBindViewHolder(final NoteViewHolder holder, final int position, final Datapojo model) {
                holder.noteTxt.setText(model.getMessage());


                DateFormat myDateformat = new SimpleDateFormat("dd");
                DateFormat timeDateformat = new SimpleDateFormat("MMM");
                DateFormat yearformat = new SimpleDateFormat("yyyy");

                final Calendar calendar = Calendar.getInstance();
                // timeinsec is treated as milliseconds since the epoch.
                calendar.setTimeInMillis(model.getTimeinsec());
                // The label is the two-digit day, a comma and the abbreviated month name in the
                // default locale.
                holder.monthTxt.setText(myDateformat.format(calendar.getTime()) + ", " + timeDateformat.format(calendar.getTime()));

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NotesActivity.this, ShowNotesActivity.class);
                        intent.putExtra("msg", model.getMessage());
                        // The key is looked up by the row's current position, which stays right
                        // when the list changes after binding.
                        intent.putExtra("ky",adapter.getRef(holder.getAdapterPosition()).getKey());
                        intent.putExtra("sec", model.getTimeinsec());
                        // Saved so onResume can scroll back to this row after the detail screen
                        // closes.
                        scrollnumber =holder.getAdapterPosition();
                        startActivity(intent);


                    }
                });
            }


            @Override
            public NoteViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mygoal_style, parent, false);

                return new NoteViewHolder(view);

            }
        };

        linearLayoutManager = new LinearLayoutManager(NotesActivity.this);
        // Together these settings show the items in reverse query order, with the last child of
        // the query at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        // Tells the RecyclerView that adapter changes do not alter its own size, which saves a
        // full layout pass on each update.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        // Listening starts before the adapter is attached. Each onStart replaces the previous
        // adapter, which onStop has already stopped.
        adapter.startListening();
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /**
     * Applies scolor to the status bar on API 21 and later, and tcolor to both the toolbar and the
     * outer layout so they share one colour.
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
        toolbar.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
        mynoteLL.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scroll back to the last opened goal.
        if(adapter != null && scrollnumber!=0) {

            // The scroll is posted on the list's queue with a 500 ms delay instead of running at
            // once inside onResume.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(scrollnumber);
                }
            },500);
        }
    }


}
