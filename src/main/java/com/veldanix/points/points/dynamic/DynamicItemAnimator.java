package com.veldanix.points.points.dynamic;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * New messages slide in from below while fading in; the rest is the default animation.
 */
class DynamicItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        // Starts one item height below its place and slides up over the add duration; an
        // unmeasured view (height 0) does not move.
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        holder.itemView.animate().translationY(0).setDuration(getAddDuration()).start();
        return result;
    }
}
