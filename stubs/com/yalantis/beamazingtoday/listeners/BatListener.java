// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.listeners;

/** Told of a typed new item, a swiped-away row and a row dragged to another place. */
public interface BatListener {

    void add(String text);

    void delete(int position);

    void move(int fromPosition, int toPosition);
}
