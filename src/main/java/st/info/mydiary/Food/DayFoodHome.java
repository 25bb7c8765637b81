/*
 * Lists the signed-in user's food entries for one day and lets the user add a meal to that day.
 * onCreate reads a day string and a time value from the starting intent and wires the floating
 * menu, whose buttons pass both on to the screen returned by writer(). Each onStart builds a
 * Firebase query on the user's Food node, limited to entries whose mydate equals that day string,
 * binds it to the RecyclerView through a FirebaseRecyclerAdapter and starts listening; onStop
 * stops it. Tapping a row opens ShowNotesActivity for that entry.
 */
package st.info.mydiary.Food;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import st.info.mydiary.R;

public class DayFoodHome extends AppCompatActivity {
    private Toolbar toolbar;
    Query queryRef;
    DatabaseReference databaseReference;
    RecyclerView recyclerView;
    FirebaseRecyclerOptions<Datapojo> options;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    private FirebaseAuth mAuth;
    Intent intent;
    Date date;
    int year;
    int month;
    int day;
    long timeinsec;
    String sendDate;
    FloatingActionButton fab1;
    FloatingActionButton fab2;
    FloatingActionButton fab3;
    FloatingActionButton fab4;
    FloatingActionButton fab5;
    FloatingActionMenu fabmenu;
    String keymsg;
RelativeLayout foodll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home4);
        recyclerView = findViewById(R.id.recycler_view);
        intent = getIntent();
        mAuth = FirebaseAuth.getInstance();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("getrecord"));
         // Falls back to 0 when the extra is missing. The value is only handed on to writer() as
         // "insec".
         timeinsec = intent.getLongExtra("timeinsec",0);
        foodll=findViewById(R.id.foodllId);


        date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
         year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year,month,day);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // The same "getrecord" extra used as the toolbar title, so the heading shows exactly the
        // text the query in onStart filters on. It must match the stored mydate text character for
        // character, because equalTo compares strings and parses no date.
        sendDate = intent.getStringExtra("getrecord");
        showFabAction();


        // Any touch on the list closes an open menu with animation; returning false leaves the
        // event unconsumed, so scrolling and row taps still reach the RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                if(fabmenu.isOpened()){

                    fabmenu.close(true);

                }
                return false;
            }
        });



    }

    /**
     * The views exist only after setContentView in onCreate, and fabmenu set here is what the
     * list's touch listener reads.
     */
    private void showFabAction() {
        fab1 = (FloatingActionButton)findViewById(R.id.menu_item);
        fab2 = (FloatingActionButton)findViewById(R.id.menu_item2);
        fab3 = (FloatingActionButton)findViewById(R.id.menu_item3);
        fab4 = (FloatingActionButton)findViewById(R.id.menu_item4);
        fab5 = (FloatingActionButton)findViewById(R.id.menu_item5);
        fabmenu =(FloatingActionMenu)findViewById(R.id.fabmenu);


       // Each button opens writer() with a meal title and a two-letter type code. They also pass
       // this screen's date and "insec", so WriteDayFood writes the entry for the day being shown.
       fab1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Shutting the menu before leaving means it is already closed when the user comes
               // back to this screen.
               fabmenu.close(true);
               Intent intent = new Intent(DayFoodHome.this, writer());
               intent.putExtra("title", "Snacks");
               intent.putExtra("type", "Sn");
               intent.putExtra("hint", "What did I eat today?");
               intent.putExtra("insec", timeinsec);

               intent.putExtra("todaydate", sendDate);
               startActivity(intent);
           }
       });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(DayFoodHome.this, writer());
                intent.putExtra("title", "Dinner");
                intent.putExtra("type", "Di");
                intent.putExtra("hint", "What did I eat today?");
                intent.putExtra("insec", timeinsec);
                intent.putExtra("todaydate", sendDate);
                startActivity(intent);
            }
        });fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(DayFoodHome.this, writer());
                intent.putExtra("title", "Supper");
                intent.putExtra("type", "Su");
                intent.putExtra("hint", "What did I eat today? ");
                intent.putExtra("insec", timeinsec);
                intent.putExtra("todaydate", sendDate);
                startActivity(intent);
            }
        });fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(DayFoodHome.this, writer());
                intent.putExtra("title", "Lunch");
                intent.putExtra("type", "Lu");
                intent.putExtra("hint", "What did I eat today?");
                intent.putExtra("insec", timeinsec);
                intent.putExtra("todaydate", sendDate);
                startActivity(intent);
            }
        });fab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(DayFoodHome.this, writer());
                intent.putExtra("title", "Breakfast");
                intent.putExtra("type", "Br");
                intent.putExtra("hint", "What did I eat today?");
                intent.putExtra("insec", timeinsec);
                intent.putExtra("todaydate", sendDate);
                startActivity(intent);
            }
        });

    }

    /** The screen the meal buttons open; Food.HomeActivity (today) opens WriteNote instead. */
    Class<?> writer() {
        return WriteDayFood.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 2) {


        } else if (resultCode == 4) {

            databaseReference.child(keymsg).setValue(null);

        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so colours saved in RemPref while another screen was on top are
        // applied on return.
        changeStatusBarColor();
        // Entries live under <uid>/Food. getCurrentUser() must be non-null here, so this screen
        // needs a signed-in user or onStart throws a NullPointerException.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Food");
        // Only children whose mydate equals sendDate are returned; the query stays live, so
        // entries added for this day show up without a reload once startListening runs.
        queryRef = databaseReference.orderByChild("mydate").equalTo(sendDate);
        options = new FirebaseRecyclerOptions.Builder<Datapojo>().setQuery(queryRef, Datapojo.class).build();

        // Each matching snapshot is mapped to a Datapojo through options, and rows keep the order
        // the query returns them in.
        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull final NoteViewHolder holder, final int position, @NonNull final Datapojo model) {


                holder.noteTxt.setText(model.getMessage());
                DateFormat dayDateFormat = new SimpleDateFormat("dd");
                DateFormat monthDateFormat = new SimpleDateFormat("MMMM");
                DateFormat yeatNameFormat = new SimpleDateFormat("yyyy");
                Calendar calendar = Calendar.getInstance();
                // timeinsec is taken as epoch milliseconds; an entry without it reads as 0, so its
                // row shows the epoch's day and month in the device's time zone.
                calendar.setTimeInMillis(model.getTimeinsec());
                holder.noteDaytxt.setText(dayDateFormat.format(calendar.getTime()));
                holder.monthTxt.setText(monthDateFormat.format(calendar.getTime()));
                // The yearTxt view shows the stored ampm text, not a year.
                holder.yearTxt.setText(model.getAmpm());
                holder.foodtype.setText(model.getFood());

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DayFoodHome.this, ShowNotesActivity.class);
                        intent.putExtra("msg", model.getMessage());
                        // The key is read from the adapter at click time for the row's current
                        // position. ShowNotesActivity receives the database key of that entry.
                        intent.putExtra("ky", adapter.getRef(holder.getAdapterPosition()).getKey());
                        intent.putExtra("sec",model.getTimeinsec());
                        intent.putExtra("mydate",model.getMydate());
                        startActivity(intent);
                    }
                });






            }

            @NonNull
            @Override
            public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the row itself; passing
                // parent still gives the row layout params suited to it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_style, parent, false);
                return new NoteViewHolder(view);

            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        // Together with stackFromEnd, the last item the query returns is drawn at the top and the
        // list opens at that end: entries returned as A, B, C show top to bottom as C, B, A with C
        // visible first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        // The list's own size does not depend on its item count, so RecyclerView can skip
        // re-measuring itself when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is rebuilt and starts listening on every onStart, so the list reloads
        // whenever the screen returns; onStop stops it.
        adapter.startListening();
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, which builds a new adapter each time, so the
        // adapter stopped here is the one last started.
        adapter.stopListening();
    }


    /**
     * Applies the user's colours from RemPref: "scolor" to the status bar and "tcolor" to the
     * toolbar and the foodll layout, each with a fixed default. setStatusBarColor exists only from
     * API 21 (Lollipop), hence the version check. Color.parseColor throws IllegalArgumentException
     * if a stored string is not a valid colour.
     */
    private void changeStatusBarColor() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // let the window draw the status bar background:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor(pref.getString("scolor", "#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));

// Same key and default as the toolbar, so the two always get the same colour.
foodll.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));}

}
