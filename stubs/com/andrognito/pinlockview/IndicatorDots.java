// Stand-in for the IndicatorDots of com.andrognito.pinlockview (PinLockView library), which no
// registry serves. Written from the app's calls: a row of dots, as many filled as digits entered.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds one empty dot per digit of the PIN. */
    void setPinLength(int pinLength) {
        removeAllViews();
        int size = Math.round(14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(lp);
            addView(dot);
        }
        updateDot(0);
    }

    /** Fills the first {@code length} dots and leaves the rest as rings. */
    void updateDot(int length) {
        int stroke = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setStroke(stroke, Color.WHITE);
            d.setColor(i < length ? Color.WHITE : Color.TRANSPARENT);
            getChildAt(i).setBackground(d);
        }
    }
}
