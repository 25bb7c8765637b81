/*
 * Lists every food entry of the signed-in user, ordered by timeinsec with the newest at the top,
 * and offers a menu for adding a meal. Each onStart queries the user's Food node, binds the
 * results through a FirebaseRecyclerAdapter and starts listening; onStop stops it. A tapped row
 * opens ShowNotesActivity, and its adapter position is kept in scrollnumber so onResume can scroll
 * back to it after the rebuilt list loads. The menu buttons open WriteNote with only a title, a
 * type code and a hint.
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

public class FullFoodDiary extends AppCompatActivity {
    private Toolbar toolbar;
    Query queryRef;
    DatabaseReference databaseReference;
    RecyclerView recyclerView;
    FirebaseRecyclerOptions<Datapojo> options;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    private FirebaseAuth mAuth;

    Date date;
    int year;
    int month;
    int day;
    String sendDate;
    FloatingActionButton fab1;
    FloatingActionButton fab2;
    FloatingActionButton fab3;
    FloatingActionButton fab4;
    FloatingActionButton fab5;
    FloatingActionMenu fabmenu;
    String keymsg;
    /**
     * Adapter position of the last tapped row. 0 also means "nothing to restore", so after tapping
     * the first (oldest) entry no scroll happens on return.
     */
    int scrollnumber;
    RelativeLayout foodll;
    static final int DATE_PICKER_ID = 1111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home4);
        recyclerView = findViewById(R.id.recycler_view);
        mAuth = FirebaseAuth.getInstance();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Complete Food Diary");
        foodll = findViewById(R.id.foodllId);
        date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
        scrollnumber = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        sendDate = dateFormat.format(calendar.getTime());
        showFabAction();


        // Closes an open menu on any touch of the list; returning false keeps the touch for the
        // RecyclerView so scrolling and row taps still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                if (fabmenu.isOpened()) {

                    fabmenu.close(true);

                }
                return false;
            }
        });


    }

    /**
     * Needs the views inflated by setContentView; fabmenu set here is what the list's touch
     * listener reads.
     */
    private void showFabAction() {
        fab1 = (FloatingActionButton) findViewById(R.id.menu_item);
        fab2 = (FloatingActionButton) findViewById(R.id.menu_item2);
        fab3 = (FloatingActionButton) findViewById(R.id.menu_item3);
        fab4 = (FloatingActionButton) findViewById(R.id.menu_item4);
        fab5 = (FloatingActionButton) findViewById(R.id.menu_item5);
        fabmenu = (FloatingActionMenu) findViewById(R.id.fabmenu);


        // Unlike DayFoodHome, which sends "insec" and "todaydate" to WriteDayFood, these buttons
        // send no day or time.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shutting the menu before leaving means it is already closed when the user
                // returns.
                fabmenu.close(true);
                Intent intent = new Intent(FullFoodDiary.this, WriteNote.class);
                intent.putExtra("title", "Snacks");
                intent.putExtra("type", "Sn");
                intent.putExtra("hint", "What did I eat today?");
                startActivity(intent);
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(FullFoodDiary.this, WriteNote.class);
                intent.putExtra("title", "Dinner");
                intent.putExtra("type", "Di");
                intent.putExtra("hint", "What did I eat today?");
                startActivity(intent);
            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(FullFoodDiary.this, WriteNote.class);
                intent.putExtra("title", "Supper");
                intent.putExtra("type", "Su");
                intent.putExtra("hint", "What did I eat today? ");
                startActivity(intent);
            }
        });
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(FullFoodDiary.this, WriteNote.class);
                intent.putExtra("title", "Lunch");
                intent.putExtra("type", "Lu");
                intent.putExtra("hint", "What did I eat today?");
                startActivity(intent);
            }
        });
        fab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabmenu.close(true);
                Intent intent = new Intent(FullFoodDiary.this, WriteNote.class);
                intent.putExtra("title", "Breakfast");
                intent.putExtra("type", "Br");
                intent.putExtra("hint", "What did I eat today?");
                startActivity(intent);
            }
        });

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
        // Colours are re-read on every onStart, so changes saved while another screen was on top
        // take effect on return.
        changeStatusBarColor();
        // Entries live under <uid>/Food; getCurrentUser() must be non-null, so a signed-in user is
        // required or onStart throws a NullPointerException.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Food");
        // No filter: every entry under Food is returned, sorted ascending by timeinsec. With the
        // reverse layout below, timeinsec values 100, 200 and 300 appear top to bottom as 300,
        // 200, 100.
        queryRef = databaseReference.orderByChild("timeinsec");
        options = new FirebaseRecyclerOptions.Builder<Datapojo>().setQuery(queryRef, Datapojo.class).build();

        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull final NoteViewHolder holder, final int position, @NonNull final Datapojo model) {


                holder.noteTxt.setText(model.getMessage());
                DateFormat dayDateFormat = new SimpleDateFormat("dd");
                DateFormat monthDateFormat = new SimpleDateFormat("MMMM");
                DateFormat yeatNameFormat = new SimpleDateFormat("yyyy");
                Calendar calendar = Calendar.getInstance();
                // timeinsec is read as epoch milliseconds; an entry without it reads as 0 and
                // shows the epoch's day and month in the device's time zone.
                calendar.setTimeInMillis(model.getTimeinsec());
                holder.noteDaytxt.setText(dayDateFormat.format(calendar.getTime()));
                holder.monthTxt.setText(monthDateFormat.format(calendar.getTime()));
                // The yearTxt view shows the stored ampm text, not a year.
                holder.yearTxt.setText(model.getAmpm());
                holder.foodtype.setText(model.getFood());

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FullFoodDiary.this, ShowNotesActivity.class);
                        intent.putExtra("msg", model.getMessage());
                        // Looking up the key through the holder's current position at click time
                        // gives the key of the entry the row holds now, even if rows shifted after
                        // it was bound.
                        intent.putExtra("ky", adapter.getRef(holder.getAdapterPosition()).getKey());
                        intent.putExtra("sec", model.getTimeinsec());
                        intent.putExtra("mydate", model.getMydate());
                        // Stored before the new screen starts, so onResume finds it when this
                        // screen comes back.
                        scrollnumber = holder.getAdapterPosition();
                        startActivity(intent);
                    }
                });


            }

            @NonNull
            @Override
            public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the row itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_style, parent, false);
                return new NoteViewHolder(view);

            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        // Adapter position 0, the oldest entry, sits at the bottom, and stackFromEnd opens the
        // list at the newest end.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built and started on every onStart, so returning here reloads the list
        // from scratch, which is why onResume waits before scrolling.
        adapter.startListening();
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart; no updates arrive while the screen is hidden.
        adapter.stopListening();
    }


    /**
     * Applies "scolor" from RemPref to the status bar and "tcolor" to both the toolbar and the
     * foodll layout, each with a fixed default. setStatusBarColor exists only from API 21
     * (Lollipop), hence the version check. Color.parseColor throws IllegalArgumentException on a
     * stored string that is not a valid colour.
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
        foodll.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is already set here because onStart runs before onResume; only a non-zero saved
        // position leads to a scroll.
        if (adapter != null && scrollnumber != 0) {
            // scroll back to the last opened entry once the list has reloaded
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(scrollnumber);
                }
            }, 500);
        }
    }

}
