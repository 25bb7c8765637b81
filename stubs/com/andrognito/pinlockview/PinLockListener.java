// Stand-in for the PinLockListener of com.andrognito.pinlockview (PinLockView library), which no
// registry serves. Written from the app's calls; PinLockView reports the digits entered through it.
package com.andrognito.pinlockview;

public interface PinLockListener {

    /** All digits of the PIN are in; the pad starts again empty right after this call. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    /** A digit was added or deleted and the PIN is not yet complete. */
    void onPinChange(int pinLength, String intermediatePin);
}
