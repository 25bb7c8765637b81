// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.listeners;

/** Told of a tap on the list that hits no row. */
public interface OnOutsideClickedListener {

    void onOutsideClicked();
}
