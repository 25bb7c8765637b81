// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.interfaces.BatModel;
import com.yalantis.beamazingtoday.listeners.BatListener;
import com.yalantis.beamazingtoday.listeners.OnItemClickListener;
import com.yalantis.beamazingtoday.listeners.OnOutsideClickedListener;
import com.yalantis.beamazingtoday.ui.animator.BatItemAnimator;

import java.util.List;

/**
 * Shows the caller's list as rows of a tick box and the text (struck through when ticked). The
 * list is the caller's own: it changes it, then calls notify(code, positions) with ADD, REMOVE or
 * MOVE. Ticking a row's box reports BatListener.move(position, position).
 */
public class BatAdapter extends RecyclerView.Adapter<BatAdapter.Holder> {

    public static final int ADD = 0;
    public static final int REMOVE = 1;
    public static final int MOVE = 2;

    private final List<BatModel> mItems;
    private final BatListener mListener;
    private OnItemClickListener mClickListener;
    private OnOutsideClickedListener mOutsideListener;
    private RecyclerView.OnItemTouchListener mTapListener;

    /** The animator is the one the caller sets on the RecyclerView; the adapter needs nothing of it. */
    public BatAdapter(List<BatModel> items, BatListener listener, BatItemAnimator animator) {
        mItems = items;
        mListener = listener;
    }

    public BatAdapter setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public BatAdapter setOnOutsideClickListener(OnOutsideClickedListener listener) {
        mOutsideListener = listener;
        return this;
    }

    /** ADD (position), REMOVE (position) or MOVE (from, to) of the caller's list. */
    public void notify(int code, int... positions) {
        switch (code) {
            case ADD:
                notifyItemInserted(positions[0]);
                break;
            case REMOVE:
                notifyItemRemoved(positions[0]);
                break;
            case MOVE:
                notifyItemMoved(positions[0], positions[1]);
                notifyItemChanged(positions[1]);
                break;
            default:
                notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BatModel model = mItems.get(position);
        holder.check.setChecked(model.isChecked());
        holder.text.setText(model.getText());
        int flags = holder.text.getPaintFlags();
        holder.text.setPaintFlags(model.isChecked()
                ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.text.setAlpha(model.isChecked() ? 0.6f : 1f);
    }

    /** A tap on the list where no row is reports onOutsideClicked. */
    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        final GestureDetector taps = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (mOutsideListener != null && recyclerView.findChildViewUnder(e.getX(), e.getY()) == null) {
                            mOutsideListener.onOutsideClicked();
                        }
                        return false;
                    }
                });
        mTapListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                taps.onTouchEvent(e);
                return false;
            }
        };
        recyclerView.addOnItemTouchListener(mTapListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnItemTouchListener(mTapListener);
    }

    class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView text;

        Holder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            float dp = parent.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * dp);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (int) dp;
            row.setLayoutParams(lp);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundColor(Color.WHITE);
            check = new CheckBox(parent.getContext());
            text = new TextView(parent.getContext());
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(16);
            row.addView(check);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                        mClickListener.onClick(mItems.get(position), position);
                    }
                }
            });
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.move(position, position);
                    }
                }
            });
        }
    }
}
