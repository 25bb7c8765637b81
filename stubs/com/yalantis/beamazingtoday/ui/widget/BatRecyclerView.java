// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.beamazingtoday.listeners.BatListener;

/**
 * An add field (a text field and an "Add" button) above a RecyclerView (getView()). A typed,
 * non-blank text goes to BatListener.add and the field is emptied.
 */
public class BatRecyclerView extends LinearLayout {

    private final EditText mInput;
    private final RecyclerView mRecyclerView;
    private BatListener mListener;

    public BatRecyclerView(Context context) {
        this(context, null);
    }

    public BatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout addRow = new LinearLayout(context);
        addRow.setPadding(pad, pad, pad, pad);
        addRow.setBackgroundColor(Color.WHITE);
        mInput = new EditText(context);
        mInput.setHint("Add a to-do");
        mInput.setSingleLine(true);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                addTyped();
                return true;
            }
        });
        Button add = new Button(context);
        add.setText("Add");
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addTyped();
            }
        });
        addRow.addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addRow.addView(add);
        addView(addRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setPadding(0, pad, 0, 0);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public RecyclerView getView() {
        return mRecyclerView;
    }

    public void setAddItemListener(BatListener listener) {
        mListener = listener;
    }

    /** Closes the add field: it loses focus and the keyboard goes away; typed text stays. */
    public void revertAnimation() {
        mInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    private void addTyped() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty() || mListener == null) {
            return;
        }
        mInput.setText("");
        mListener.add(text);
    }
}
