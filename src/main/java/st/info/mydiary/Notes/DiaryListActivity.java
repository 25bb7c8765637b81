/*
 * Shows the signed-in user's diary entries from the Realtime Database as a live list and sends
 * taps to screens each subclass picks. onCreate sets up the toolbar and the FAB. onStart runs each
 * time the screen becomes visible: it builds the <uid>/Diary/NODE path, lets the subclass's
 * query() pick the subset, and starts a FirebaseRecyclerAdapter that binds each entry to a
 * NoteViewHolder. onStop stops that adapter. The FAB and every row pass NODE as the "node" extra,
 * so the writer and editor act on the same node this list reads.
 */
package st.info.mydiary.Notes;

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
import com.google.firebase.database.Query;

import st.info.mydiary.Food.Datapojo;
import st.info.mydiary.R;

/**
 * The list screen the three diary views share: entries of <uid>/Diary/NODE chosen by query(),
 * newest first; the FAB opens writerClass() and a row opens editorClass(), both with the node.
 */
public abstract class DiaryListActivity extends AppCompatActivity {

    /** The one diary node that Today, a picked date and My Notes all read and write. */
    public static final String NODE = "mynotes";

    RecyclerView recyclerView;
    /**
     * Replaced and restarted on every onStart; onStop stops whichever adapter is current, so the
     * two calls must stay paired.
     */
    FirebaseRecyclerAdapter<Datapojo, NoteViewHolder> adapter;
    FloatingActionButton fab;
    /**
     * Reassigned on each onStart from the current user's uid, then handed to query().
     */
    DatabaseReference databaseReference;
    private FirebaseAuth mAuth;
    private Toolbar toolbar;
    /**
     * Background layout that changeStatusBarColor tints with the same colour as the toolbar.
     */
    RelativeLayout mynoteLL;

    /**
     * Read once in onCreate for the action bar title.
     */
    protected abstract String title();

    /** The entries this screen lists, out of the whole diary node. */
    protected abstract Query query(DatabaseReference diary);

    /**
     * Activity the FAB starts to write a new entry; it gets the node name and no entry key.
     */
    protected abstract Class<?> writerClass();

    /**
     * Activity a tapped row starts to show or change that entry.
     */
    protected abstract Class<?> editorClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        recyclerView = findViewById(R.id.recycler_view);
        mAuth = FirebaseAuth.getInstance();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar installed by setSupportActionBar just above,
        // so these calls must come after it.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title());
        mynoteLL = findViewById(R.id.mynotesllId);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DiaryListActivity.this, writerClass());
                intent.putExtra("node", NODE);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
        // getCurrentUser() is used without a check, so this screen needs a signed-in user; with
        // none, getUid() is called on null and throws.
        databaseReference = FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("Diary").child(NODE);
        // The adapter maps each child snapshot the query returns onto Datapojo.
        FirebaseRecyclerOptions<Datapojo> options = new FirebaseRecyclerOptions.Builder<Datapojo>().setQuery(query(databaseReference), Datapojo.class).build();

        adapter = new FirebaseRecyclerAdapter<Datapojo, NoteViewHolder>(options) {
            @Override
            protected void onBindViewHolder(final NoteViewHolder holder, final int position, final Datapojo model) {
                holder.noteTxt.setText(model.getMessage());
                holder.dateTxt.setText(model.getMydate());
                // The listener is attached again on every bind, so a recycled card always opens
                // the entry it now shows.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DiaryListActivity.this, editorClass());
                        intent.putExtra("node", NODE);
                        intent.putExtra("msg", model.getMessage());
                        // The key is read through getAdapterPosition() at click time, while msg
                        // and sec come from the model captured at bind time.
                        intent.putExtra("ky", adapter.getRef(holder.getAdapterPosition()).getKey());
                        // Hands the entry's stored time to the editor along with its text and key.
                        intent.putExtra("sec", model.getTimeinsec());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mygoal_style, parent, false);
                return new NoteViewHolder(view);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Newest entry on top.
        linearLayoutManager.setReverseLayout(true);
        // Reverse layout puts the last adapter item at the top, and stackFromEnd starts the view
        // there. With an ascending query giving times 100, 200, 300, the row for 300 is drawn
        // first.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Data arrives asynchronously after listening starts; rows appear as the first snapshot
        // lands.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this the listener keeps receiving database changes while the screen is hidden.
        adapter.stopListening();
    }

    private void changeStatusBarColor() {
        // Colours are hex strings in RemPref, with the literal defaults used when a key is unset.
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        // Window.setStatusBarColor exists from API 21, so older devices keep the default status
        // bar and only the toolbar and layout are tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sharedPref.getString("scolor", "#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
        // Uses the same "tcolor" key as the toolbar so the header area shows one colour.
        mynoteLL.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
    }
}
