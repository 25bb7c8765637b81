// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.listeners;

import com.yalantis.beamazingtoday.interfaces.BatModel;

public interface OnItemClickListener {

    void onClick(BatModel model, int position);
}
