// Stand-in for the BeAmazingToday to-do widgets (com.yalantis:beamazingtoday), which no registry
// serves: only the members the app calls, written from those callers.
package com.yalantis.beamazingtoday.ui.animator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The default row animations; the row just moved (setPosition) is re-bound in place instead of
 * cross-faded, so it slides to its new place showing its new tick.
 */
public class BatItemAnimator extends DefaultItemAnimator {

    private int mPosition = RecyclerView.NO_POSITION;

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() == mPosition || super.canReuseUpdatedViewHolder(viewHolder);
    }
}
