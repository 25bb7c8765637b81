// Stand-in for the PinLockView of com.andrognito.pinlockview (PinLockView library), which no
// registry serves. Written from the app's calls: a pad of digit keys 1-9, 0 and a delete key,
// built in code, that reports the PIN to a PinLockListener and shows its length on IndicatorDots.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};

    /**
     * Fixed at four, and the constructor passes attrs only to the superclass. The library's
     * PinLockView reads its length from the pinLength layout attribute or setPinLength, with four
     * as the default.
     */
    private final int pinLength = 4;
    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots dots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            Button b = new Button(context);
            b.setText(key);
            b.setContentDescription(key.equals("Del") ? "Delete" : key);
            if (key.isEmpty()) {
                b.setVisibility(INVISIBLE);
            }
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (key.equals("Del")) {
                        delete();
                    } else {
                        digit(key);
                    }
                }
            });
            row.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        dots = indicatorDots;
        dots.setPinLength(pinLength);
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    /** Clears the digits entered so far. */
    private void reset() {
        pin = "";
        if (dots != null) {
            dots.updateDot(0);
        }
    }

    private void digit(String d) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + d;
        if (dots != null) {
            dots.updateDot(pin.length());
        }
        if (pin.length() == pinLength) {
            String done = pin;
            reset();
            if (listener != null) {
                listener.onComplete(done);
            }
        } else if (listener != null) {
            listener.onPinChange(pin.length(), pin);
        }
    }

    private void delete() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        if (dots != null) {
            dots.updateDot(pin.length());
        }
        if (listener != null) {
            if (pin.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onPinChange(pin.length(), pin);
            }
        }
    }
}
