// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.interfaces;

/** One row of the list: its text and whether it is ticked. */
public interface BatModel {

    String getText();

    boolean isChecked();
}
