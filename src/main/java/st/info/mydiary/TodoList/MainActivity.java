/*
 * Shows the to-do goals in a BatRecyclerView from the BeAmazingToday library and keeps the local
 * goal database and the on-screen list in step. Goals are loaded once in onCreate into mGoals,
 * which backs the adapter. The library calls back into add, delete and move, and each of these
 * changes the database, then mGoals, then tells the adapter which position changed. Tapping a goal
 * opens ShowGoal with its text, and onStart recolors the bars from the "RemPref" preferences.
 */
package st.info.mydiary.TodoList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.yalantis.beamazingtoday.interfaces.BatModel;
import com.yalantis.beamazingtoday.listeners.BatListener;
import com.yalantis.beamazingtoday.listeners.OnItemClickListener;
import com.yalantis.beamazingtoday.listeners.OnOutsideClickedListener;
import com.yalantis.beamazingtoday.ui.adapter.BatAdapter;
import com.yalantis.beamazingtoday.ui.animator.BatItemAnimator;
import com.yalantis.beamazingtoday.ui.callback.BatCallback;
import com.yalantis.beamazingtoday.ui.widget.BatRecyclerView;
import com.yalantis.beamazingtoday.util.TypefaceUtil;

import java.util.List;

import st.info.mydiary.R;

public class MainActivity extends AppCompatActivity
        implements BatListener, OnItemClickListener, OnOutsideClickedListener {

    private BatRecyclerView mRecyclerView;
    private BatAdapter mAdapter;
    private BatItemAnimator mAnimator;

    /**
     * The adapter is built over this list, so every change to it must be followed by an
     * mAdapter.notify call with the same position, or the view and the data drift apart.
     */
    private List<BatModel> mGoals;
    private GoalDatabaseOpenHelper mDatabaseHelper;
    Toolbar toolbar;
    LinearLayoutManager linearLayoutManager;
    LinearLayout mainLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        mainLL = findViewById(R.id.root);
        TextView title = ((TextView) findViewById(R.id.text_title));
        title.setTypeface(TypefaceUtil.getAvenirTypeface(this));

        mRecyclerView = (BatRecyclerView) findViewById(R.id.bat_recycler_view);
        mAnimator = new BatItemAnimator();

        mDatabaseHelper = GoalDatabaseOpenHelper.getInstance(this);

        mGoals = mDatabaseHelper.getGoals();
        linearLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.getView().setLayoutManager(linearLayoutManager);


        mAdapter = new BatAdapter(mGoals, this, mAnimator)
                .setOnItemClickListener(this)
                .setOnOutsideClickListener(this);

        mRecyclerView.getView().setAdapter(mAdapter);

        // ItemTouchHelper turns swipe and drag gestures on the list into calls on a BatCallback,
        // which is handed this activity as its listener.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new BatCallback(this));
        itemTouchHelper.attachToRecyclerView(mRecyclerView.getView());

        mRecyclerView.getView().setItemAnimator(mAnimator);
        mRecyclerView.setAddItemListener(this);

        // A tap on the background undoes the recycler's pending animation, the same as
        // onOutsideClicked does.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.revertAnimation();
            }
        });
    }

    /**
     * New goals go to the top: the database row is written first, then the goal is put at index 0
     * and the adapter is told with ADD.
     */
    @Override
    public void add(String text) {
        Goal goal = new Goal(text);
        mDatabaseHelper.addGoal(goal);
        mGoals.add(0, goal);
        mAdapter.notify(BatAdapter.ADD, 0);
    }

    @Override
    public void delete(int position) {
        // The goal is read before removal so its database row can be deleted. The list entry goes
        // next, and only then is the adapter told, so the index still matches.
        Goal goal = (Goal) mGoals.get(position);
        mDatabaseHelper.removeGoal(goal);
        mGoals.remove(position);
        mAdapter.notify(BatAdapter.REMOVE, position);
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        // A negative index, such as the -1 RecyclerView uses for no position, stops the move
        // before anything is changed.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }

        Goal goal = (Goal) mGoals.get(fromPosition);
        // Every move flips the goal's checked state and stores it, so in this list a move and a
        // check toggle are one action.
        goal.setChecked(!goal.isChecked());
        mDatabaseHelper.updateCheckStatus(goal);

        // The animator is given the target index before the adapter is notified of the move.
        mAnimator.setPosition(toPosition);
        BatModel batModel = mGoals.get(fromPosition);
        // Example: a move from 0 to 3 removes the first goal, shifting the next three up one, then
        // inserts it at index 3. The adapter is told MOVE 0, 3, and since one end is 0 the view
        // scrolls to index 0.
        mGoals.remove(batModel);
        mGoals.add(toPosition, batModel);
        mAdapter.notify(BatAdapter.MOVE, fromPosition, toPosition);

        if (fromPosition == 0 || toPosition == 0) {
            mRecyclerView.getView().scrollToPosition(Math.min(fromPosition, toPosition));
        }
    }

    @Override
    public void onClick(BatModel model, int position) {
        Intent intent = new Intent(MainActivity.this, ShowGoal.class);
        // Only the goal's text is passed, under the key "msg" that ShowGoal reads.
        intent.putExtra("msg",model.getText());
        startActivity(intent);
    }

    @Override
    public void onOutsideClicked() {
        mRecyclerView.revertAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();
    }//end onStart() method

    private void changeStatusBarColor() {
        SharedPreferences sp2 = getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sp2.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(sp2.getString("scolor","#0094DE")));
        }//end if -------5.0
        // The toolbar and the root layout both take the "tcolor" value, so they share one color.
        toolbar.setBackgroundColor(Color.parseColor(sp2.getString("tcolor","#039be5")));
        mainLL.setBackgroundColor(Color.parseColor(sp2.getString("tcolor","#039be5")));
    }//end changeStatusBarColor() method

    /**
     * Builds a fresh adapter over the current mGoals with the same click listeners and reattaches
     * it along with the layout manager; the touch helper and animator set up in onCreate are left
     * as they are.
     */
    void newdata(){

        mRecyclerView.getView().setLayoutManager(linearLayoutManager);



        mAdapter = new BatAdapter(mGoals, this, mAnimator)
                .setOnItemClickListener(this)
                .setOnOutsideClickListener(this);

        mRecyclerView.getView().setAdapter(mAdapter);
    }

}
