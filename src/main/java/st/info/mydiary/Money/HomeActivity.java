/*
 * Shows the signed-in user's bank transactions and current balance, and opens screens to add or
 * edit them. onCreate only binds views and the toolbar. onStart builds a FirebaseRecyclerAdapter
 * over Money/Transactions ordered by timeinsec and attaches a listener on Money/Balance, and
 * onStop detaches both, so each start gets fresh live listeners. Tapping a row opens the Money
 * edit screen with the row's fields, key and last seen balance. The menu's two items open
 * WriteMoney as a deposit or a withdrawal.
 */
package st.info.mydiary.Money;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import st.info.mydiary.R;

public class HomeActivity extends AppCompatActivity {
    private FirebaseAuth mAuth;
    RecyclerView recyclerView;
    FirebaseRecyclerOptions<Datapojo> options;
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    Query queryRef;
    DatabaseReference databaseReference;
    private LinearLayoutManager linearLayoutManager;
    String keymsg;
    SharedPreferences pref;
    FloatingActionButton fab;
    TextView accbalTxt;
    SharedPreferences.Editor editor;
    private DatabaseReference mBalDatabase;
    ValueEventListener balListener;
    /**
     * Latest balance read from Money/Balance; it is passed to the edit screen as "mybal" so that
     * screen can recompute the balance.
     */
    int tempbal;
    private Toolbar toolbar;
    /**
     * Adapter position of the last clicked row; 0 means onResume attempts no scroll.
     */
    int scrollnumber;
    RelativeLayout moneyLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_money);

        recyclerView = findViewById(R.id.recycler_view);
        mAuth = FirebaseAuth.getInstance();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Bank");
        scrollnumber = 0;
        moneyLL = findViewById(R.id.moneyllId);
        accbalTxt = findViewById(R.id.myAccBalTxtId);
        // The latest balance is cached here under "mybal".
        pref = getApplicationContext().getSharedPreferences("Mybalance", MODE_PRIVATE);
        editor = pref.edit();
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
        changeStatusBarColor();
        // Everything in onStart is rebuilt on each start because onStop stops the adapter and
        // removes the balance listener.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Money").child("Transactions");
        queryRef = databaseReference.orderByChild("timeinsec");
        // The query's ascending timeinsec order sets adapter positions, so position 0 is the
        // oldest transaction.
        options = new FirebaseRecyclerOptions.Builder<Datapojo>().setQuery(queryRef, Datapojo.class).build();
        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {
            @Override
            protected void onBindViewHolder(final NoteViewHolder holder, final int position, final Datapojo model) {
                // Remarks are shown in noteTxt and the amount in remarktxt; the row's date parts
                // come from timeinsec below.
                holder.noteTxt.setText(model.getRemarks());
                holder.remarktxt.setText(model.getAmount());
                holder.trantype.setText(model.getType());
                DateFormat dayFormat = new SimpleDateFormat("dd");
                DateFormat monthFormat = new SimpleDateFormat("MMM");
                DateFormat yearFormat = new SimpleDateFormat("yyyy");
                final Calendar calendar = Calendar.getInstance();
                // timeinsec is milliseconds since the epoch; it is split into a two-digit day, a
                // short month name and a four-digit year, formatted in the device's default time
                // zone and locale.
                calendar.setTimeInMillis(model.getTimeinsec());
                holder.noteDaytxt.setText(dayFormat.format(calendar.getTime()));
                holder.monthTxt.setText(monthFormat.format(calendar.getTime()));
                holder.yearTxt.setText(yearFormat.format(calendar.getTime()));
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HomeActivity.this, ShowNotesActivity.class);
                        intent.putExtra("rem", model.getRemarks());
                        intent.putExtra("money", model.getAmount());
                        // The key of the clicked row, at its current position, lets the editor
                        // update that exact node. The position is kept so onResume can scroll back
                        // to it.
                        intent.putExtra("ky", adapter.getRef(holder.getAdapterPosition()).getKey());
                        intent.putExtra("type", model.getType());
                        // tempbal is whatever the balance listener last delivered, or 0 if it has
                        // not fired yet.
                        intent.putExtra("mybal", tempbal);
                        scrollnumber = holder.getAdapterPosition();
                        startActivity(intent);
                    }
                });
            }

            @Override
            public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is inflated from money_style without attaching it, because RecyclerView
                // adds the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.money_style, parent, false);
                return new NoteViewHolder(view);
            }

        };

        linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws position 0 lowest and later positions above it, so the latest
        // timeinsec comes first at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // startListening begins loading rows from the query; the matching stopListening is in
        // onStop.
        adapter.startListening();
        recyclerView.setAdapter(adapter);

        mBalDatabase = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Money").child("Balance");
        balListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing Balance node shows 0.0 and leaves both tempbal and the cached "mybal"
                // unchanged.
                if (dataSnapshot.getValue() != null) {
                    tempbal = dataSnapshot.child("balance").getValue(Integer.class);
                    accbalTxt.setText("Balance : " + tempbal);
                    // commit writes the cache synchronously, so the stored "mybal" matches the
                    // balance just shown.
                    editor.putInt("mybal", tempbal);
                    editor.commit();
                } else {
                    accbalTxt.setText("Balance : 0.0");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mBalDatabase.addValueEventListener(balListener);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both listeners are released here to pair with their creation in onStart; without this,
        // each restart would add another balance listener.
        adapter.stopListening();
        mBalDatabase.removeEventListener(balListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_money_home, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Both menu items open WriteMoney, and "desc" and "type" tell it whether it records a
        // deposit ("cr") or a withdrawal ("dr"); super's result is returned either way.
        if (id == R.id.action_add) {
            Intent intent = new Intent(HomeActivity.this, WriteMoney.class);
            intent.putExtra("desc", "Deposit");
            intent.putExtra("type", "cr");
            startActivity(intent);
        } else if (id == R.id.action_minus) {
            Intent intent = new Intent(HomeActivity.this, WriteMoney.class);
            intent.putExtra("desc", "Withdrawal");
            intent.putExtra("type", "dr");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    private void changeStatusBarColor() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Status bar tint needs API 21 or later; the toolbar and the money layout take the same
        // "tcolor" on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(pref.getString("scolor", "#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
        moneyLL.setBackgroundColor(Color.parseColor(pref.getString("tcolor", "#039be5")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // A non-zero position from the last row click is scrolled to after 500 ms, which lets
            // the adapter restarted in onStart receive its rows first.
            if (scrollnumber != 0) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(scrollnumber);
                    }
                }, 500);
            }
        }
    }
}
