/*
 * Lists the signed-in user's question-and-answer entries from the user's uid "QA" node in the
 * Firebase Realtime Database, and opens ShowQAActivity to edit one when its edit icon is tapped.
 * The database reference and adapter are rebuilt on every onStart and stop listening in onStop, so
 * the list only follows database changes while the screen is visible. Tapping an entry stores its
 * position in scrollnumber, and onResume uses that to scroll back to it on return. Status bar,
 * toolbar and header colors are read from the "RemPref" preferences each time the screen starts.
 */
package st.info.mydiary.QA;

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

import st.info.mydiary.R;

public class QAMainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private Toolbar toolbar;
    private FirebaseAuth mAuth;
    FloatingActionButton fab;
    String keymsg;
    RelativeLayout mynoteLL;
    /**
     * Adapter position of the last entry opened for editing. A value of 0 means there is nothing
     * to restore, so returning from the first item never triggers a scroll.
     */
    int scrollnumber;
    DatabaseReference databaseReference;
    FirebaseRecyclerAdapter<QADatapojo, QAViewHolder> adapter;
    FirebaseRecyclerOptions<QADatapojo> options;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_a_main);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        mAuth = FirebaseAuth.getInstance();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Inner Voice");
        mynoteLL=(RelativeLayout)findViewById(R.id.mynotesllId);
        scrollnumber=0;

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if(resultCode==2){
        }else if(resultCode==4){
            databaseReference.child(keymsg).setValue(null);

        }

    }




    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
        // The path is root, then the user's uid, then "QA". getCurrentUser() must be non-null
        // here, so this screen needs a signed-in user or getUid() throws.
        databaseReference= FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("QA");



        // The query is the whole QA node, so every child is turned into a QADatapojo and shown.
        options=new FirebaseRecyclerOptions.Builder<QADatapojo>().setQuery(databaseReference, QADatapojo.class).build();


        adapter=new FirebaseRecyclerAdapter<QADatapojo, QAViewHolder>(options) {
            @Override
            protected void onBindViewHolder(final QAViewHolder holder, final int position, final QADatapojo model) {
                holder.questionTXT.setText(model.getQuestion());
                holder.answerTXT.setText(model.getAnswer());


                // Builds "MMM dd, yyyy" from timeinsec, which holds epoch milliseconds (WriteQA
                // stores the server timestamp there). The formatters use the device's default
                // locale and time zone.
                DateFormat df = new SimpleDateFormat("dd");
                DateFormat monthFormat = new SimpleDateFormat("MMM");
                DateFormat yearFormat=new SimpleDateFormat("yyyy");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(model.getTimeinsec());
                holder.dateTXT.setText(monthFormat.format(calendar.getTime())+" "+df.format(calendar.getTime())+", "+yearFormat.format(calendar.getTime()));

                holder.editImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(QAMainActivity.this, ShowQAActivity.class);
                        intent.putExtra("msg", model.getAnswer());
                      // The key is read from the holder's position at click time rather than the
                      // bound position, so it stays correct if rows were inserted or removed since
                      // binding.
                      intent.putExtra("ky", adapter.getRef(holder.getAdapterPosition()).getKey());
                        intent.putExtra("sec",model.getTimeinsec());
                        // Kept so onResume can scroll back to this entry after the editor closes.
                        scrollnumber=holder.getAdapterPosition();

                        startActivity(intent);


                    }
                });










            }

            @Override
            public QAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.qa_style,parent,false);

                return new QAViewHolder(view);

            }
        };
        // Reverse layout with stackFromEnd puts the last child in query order at the top of the
        // list.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Listening starts once per onStart and stops in onStop.
        adapter.startListening();








        recyclerView.setAdapter(adapter);




    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart. Because a new adapter is made on each start, the
        // current one must stop here.
        adapter.stopListening();
    }
    /**
     * Reads the saved colors on every start, so color changes apply when the screen is shown
     * again. "scolor" sets the status bar and "tcolor" sets both the toolbar and the header, with
     * fixed defaults when unset. Stored strings must be valid color strings or parseColor throws.
     */
    private void changeStatusBarColor() {
        SharedPreferences prefs1 =getApplicationContext()
                .getSharedPreferences("RemPref",
                        MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs1.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // This flag is required for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor(prefs1.getString("scolor","#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(prefs1.getString("tcolor","#039be5")));
        mynoteLL.setBackgroundColor(Color.parseColor(prefs1.getString("tcolor","#039be5")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adapter!=null){
            // A stored position of 0 is skipped: it is the initial value, and the first row needs
            // no scroll.
            if(scrollnumber!=0){
                // The 500 ms delay runs the scroll after the adapter rebuilt in onStart has had
                // time to receive its data asynchronously.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(scrollnumber);

                    }
                },500);

            }

        }


    }


}
