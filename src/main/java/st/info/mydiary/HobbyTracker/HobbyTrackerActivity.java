/*
 * Shows one habit's 21 daily entries in a grid and lets the user open any day for editing or
 * delete the whole habit. The launching intent supplies the habit key as "ky" and the day texts as
 * "day1" to "day21". onCreate copies those texts into 21 TextViews. It wires each of the 21 rows
 * to open WriteMonthPlanner with that day's text, its "dayN" id and the key, and closes this
 * screen as it does so. The delete menu item opens a confirmation screen for a result; a result
 * code of 4 removes the habit node under the signed-in user's HobbyList in Firebase Realtime
 * Database and closes the screen.
 */
package st.info.mydiary.HobbyTracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import st.info.mydiary.R;

public class HobbyTrackerActivity extends AppCompatActivity {
    /**
     * Launch intent, kept in a field so the delete menu can re-read the habit key from it after
     * onCreate has returned.
     */
    Intent intent;
    private Toolbar toolbar;
    /**
     * Tappable row containers, paired by number with day1 to day21: a tap on row N edits day N.
     */
    LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,ll9,ll10,ll11,ll12,ll13,ll14,ll15,ll16,ll17,ll18,ll19,ll20,ll21;
    /**
     * Hold each day's entry text; the click handlers read it back, trimmed, as the message handed
     * to the editor.
     */
    TextView day1,day2,day3,day4,day5,day6,day7,day8,day9,day10,day11,day12,day13,day14,day15,day16,day17,day18,day19,day20,day21;
    /**
     * Child key of this habit under HobbyList, taken from the "ky" extra; it is passed on to the
     * editor as "key" and names the node the delete removes.
     */
    String keymsg;
    private FirebaseAuth mAuth;
    private DatabaseReference mDatabase;
    /**
     * Resolves to the same <uid>/HobbyList node as mDatabase; this is the reference the delete
     * writes through.
     */
    DatabaseReference databaseReference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby_tracker);
        intent=getIntent();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets getSupportActionBar return it for
        // the two title calls that follow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Track Habit");
        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser() is null when no one is signed in, so this screen must only be opened
        // after sign-in; the uid makes each user's habits a separate subtree.
        mDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid())
                .child("HobbyList");
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid())
                .child("HobbyList");
        // Read before the listeners are created; they capture the field, not its value, and read
        // it at click time.
        keymsg=intent.getStringExtra("ky");
        // Must come after the toolbar lookup above, because changeStatusBarColor paints the
        // toolbar background and would fail on a null toolbar.
        changeStatusBarColor();
        // Each id must exist in activity_hobby_tracker; a missing id gives null, and the setText
        // calls below would then throw.
        day1=(TextView)findViewById(R.id.day1Id);
        day2=(TextView)findViewById(R.id.day2Id);
        day3=(TextView)findViewById(R.id.day3Id);
        day4=(TextView)findViewById(R.id.day4Id);
        day5=(TextView)findViewById(R.id.day5Id);
        day6=(TextView)findViewById(R.id.day6Id);
        day7=(TextView)findViewById(R.id.day7Id);
        day8=(TextView)findViewById(R.id.day8Id);
        day9=(TextView)findViewById(R.id.day9Id);
        day10=(TextView)findViewById(R.id.day10Id);

        day11=(TextView)findViewById(R.id.day11Id);
        day12=(TextView)findViewById(R.id.day12Id);
        day13=(TextView)findViewById(R.id.day13Id);
        day14=(TextView)findViewById(R.id.day14Id);
        day15=(TextView)findViewById(R.id.day15Id);
        day16=(TextView)findViewById(R.id.day16Id);
        day17=(TextView)findViewById(R.id.day17Id);
        day18=(TextView)findViewById(R.id.day18Id);
        day19=(TextView)findViewById(R.id.day19Id);
        day20=(TextView)findViewById(R.id.day20Id);
        day21=(TextView)findViewById(R.id.day21Id);

        // The click listeners sit on these row containers rather than on the TextViews.
        ll1=(LinearLayout)findViewById(R.id.llday1Id);
        ll2=(LinearLayout)findViewById(R.id.llday2Id);
        ll3=(LinearLayout)findViewById(R.id.llday3Id);
        ll4=(LinearLayout)findViewById(R.id.llday4Id);
        ll5=(LinearLayout)findViewById(R.id.llday5Id);
        ll6=(LinearLayout)findViewById(R.id.llday6Id);
        ll7=(LinearLayout)findViewById(R.id.llday7Id);
        ll8=(LinearLayout)findViewById(R.id.llday8Id);
        ll9=(LinearLayout)findViewById(R.id.llday9Id);
        ll10=(LinearLayout)findViewById(R.id.llday10Id);

        ll11=(LinearLayout)findViewById(R.id.llday11Id);
        ll12=(LinearLayout)findViewById(R.id.llday12Id);
        ll13=(LinearLayout)findViewById(R.id.llday13Id);
        ll14=(LinearLayout)findViewById(R.id.llday14Id);
        ll15=(LinearLayout)findViewById(R.id.llday15Id);
        ll16=(LinearLayout)findViewById(R.id.llday16Id);
        ll17=(LinearLayout)findViewById(R.id.llday17Id);
        ll18=(LinearLayout)findViewById(R.id.llday18Id);
        ll19=(LinearLayout)findViewById(R.id.llday19Id);
        ll20=(LinearLayout)findViewById(R.id.llday20Id);


        ll21=(LinearLayout)findViewById(R.id.llday21Id);



        // A missing extra gives null, which TextView shows as empty text, so that day then sends
        // an empty message to the editor.
        day1.setText(intent.getStringExtra("day1"));
        day2.setText(intent.getStringExtra("day2"));
        day3.setText(intent.getStringExtra("day3"));
        day4.setText(intent.getStringExtra("day4"));
        day5.setText(intent.getStringExtra("day5"));
        day6.setText(intent.getStringExtra("day6"));
        day7.setText(intent.getStringExtra("day7"));
        day8.setText(intent.getStringExtra("day8"));
        day9.setText(intent.getStringExtra("day9"));
        day10.setText(intent.getStringExtra("day10"));

        day11.setText(intent.getStringExtra("day11"));
        day12.setText(intent.getStringExtra("day12"));
        day13.setText(intent.getStringExtra("day13"));
        day14.setText(intent.getStringExtra("day14"));
        day15.setText(intent.getStringExtra("day15"));
        day16.setText(intent.getStringExtra("day16"));
        day17.setText(intent.getStringExtra("day17"));
        day18.setText(intent.getStringExtra("day18"));
        day19.setText(intent.getStringExtra("day19"));
        day20.setText(intent.getStringExtra("day20"));
        day21.setText(intent.getStringExtra("day21"));




        // All 21 listeners follow one pattern: row N sends its own day's text, the id "dayN" and
        // the habit key, then closes this screen.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local intent shadows the field; the field still holds the launch intent
                // that the delete menu reads.
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                // Trimmed, so a day shown as "  run " opens in the editor as "run".
                intent.putExtra("message",day1.getText().toString().trim());
                // This id is both the source of the editor's title and the child name it saves
                // under, so it must stay "day" followed by the number.
                intent.putExtra("day","day1");
                // The editor reads this "key" extra to build the path <uid>/HobbyList/<key>.
                intent.putExtra("key",keymsg);
                startActivity(intent);
                // Finishing right after starting the editor takes this screen off the back stack,
                // so closing the editor does not return here.
                finish();
            }
        });





        // Row 2 sends "day2", which the editor splits into "day" and "2" to title itself Day 2.
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day2.getText().toString().trim());
                intent.putExtra("day","day2");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();
            }
        });






        // Row 3's text, once saved in the editor, lands in child day3 of the habit node.
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day3.getText().toString().trim());
                intent.putExtra("day","day3");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();
            }
        });





        // Row 4 passes the same habit key as every other row; only the message and the day id
        // differ.
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day4.getText().toString().trim());
                intent.putExtra("day","day4");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 5 sends day5's current text, so the editor opens prefilled with what this grid
        // received.
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day5.getText().toString().trim());
                intent.putExtra("day","day5");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });




        // Row 6 follows the same launch-and-finish steps with id "day6".
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day6.getText().toString().trim());
                intent.putExtra("day","day6");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });




        // Row 7 closes this screen after launching, like every row.
        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day7.getText().toString().trim());
                intent.putExtra("day","day7");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 8 sends "day8" as the child name the editor writes.
        ll8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day8.getText().toString().trim());
                intent.putExtra("day","day8");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 9 is the last single-digit id.
        ll9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day9.getText().toString().trim());
                intent.putExtra("day","day9");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 10's two-digit id "day10" splits into "day" and "10", so the editor's title reads
        // Day 10.
        ll10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day10.getText().toString().trim());
                intent.putExtra("day","day10");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();
            }
        });


        // Row 11 pairs ll11 with day11; a mismatched pair here would edit the wrong day's child.
        ll11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day11.getText().toString().trim());
                intent.putExtra("day","day11");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 12 sends "day12" with day12's trimmed text.
        ll12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day12.getText().toString().trim());
                intent.putExtra("day","day12");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();
            }
        });


        // Row 13 follows the same pattern with id "day13".
        ll13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day13.getText().toString().trim());
                intent.putExtra("day","day13");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });










        // Row 14 sends "day14", written as that child of the habit node on save.
        ll14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day14.getText().toString().trim());
                intent.putExtra("day","day14");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });




        // Row 15 launches the editor for day15.
        ll15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day15.getText().toString().trim());
                intent.putExtra("day","day15");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });




        // Row 16 launches the editor for day16.
        ll16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day16.getText().toString().trim());
                intent.putExtra("day","day16");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });




        // Row 17 launches the editor for day17.
        ll17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day17.getText().toString().trim());
                intent.putExtra("day","day17");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 18 launches the editor for day18.
        ll18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day18.getText().toString().trim());
                intent.putExtra("day","day18");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 19 launches the editor for day19.
        ll19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day19.getText().toString().trim());
                intent.putExtra("day","day19");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();            }
        });





        // Row 20 launches the editor for day20.
        ll20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day20.getText().toString().trim());
                intent.putExtra("day","day20");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();
            }
        });


        // Row 21 is the last row; the grid has no day past 21.
        ll21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HobbyTrackerActivity.this, st.info.mydiary.HobbyTracker.WriteMonthPlanner.class);
                intent.putExtra("message",day21.getText().toString().trim());
                intent.putExtra("day","day21");
                intent.putExtra("key",keymsg);
                startActivity(intent);
                finish();
            }
        });






    }
    /**
     * The delete item handled in onOptionsItemSelected must come from this menu for the delete
     * flow to be reachable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hobby, menu);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Only action_delete gets its own handling; every item, handled or not, falls through to the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection


        if (item.getItemId() == R.id.action_delete) {
            // Opens the confirmation screen with its label in "mygroup"; request code 1 is never
            // checked on return, only the result code.
            Intent intent = new Intent(HobbyTrackerActivity.this, st.info.mydiary.Goals.DialogDeleteLead.class);
            intent.putExtra("mygroup", "Delete Habit");
            startActivityForResult(intent, 1);
            // Re-reads the key from the launch intent, so onActivityResult deletes the habit this
            // screen was opened for.
            keymsg=HobbyTrackerActivity.this.intent.getStringExtra("ky");
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Acts on the confirmation's result code alone: 4 deletes, 2 does nothing, and any other code,
     * including a cancelled screen, also leaves the habit in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==2)
        {

        }
        else if(resultCode==4)
        {
            // delete confirmed: remove this habit and close
            databaseReference.child(keymsg).setValue(null);
           // Closes without waiting for the removal to complete; the Firebase client applies the
           // write locally first and syncs it afterwards.
           finish();

        }
    }



    /**
     * Colors come from the "RemPref" preferences, "scolor" for the status bar and "tcolor" for the
     * toolbar, each with a fixed hex default.
     */
    private void changeStatusBarColor() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);



        SharedPreferences.Editor editor=prefs.edit();

        // setStatusBarColor exists only from API 21, so on older devices just the toolbar is
        // recolored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag makes the window draw the status bar background, which the color set on
            // the next line needs.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor throws IllegalArgumentException for a stored string it cannot
            // parse, such as one without the leading #.
            window.setStatusBarColor(Color.parseColor(prefs.getString("scolor", "#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(prefs.getString("tcolor", "#039be5")));
    }


}
