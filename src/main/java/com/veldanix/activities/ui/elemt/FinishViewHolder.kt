/*
 * Holder that IndexAdapter builds from item_a_finish for any list type other than 0 and 1;
 * bindData only delegates to InfoItemViewHolder.
 */
package com.veldanix.activities.ui.elemt

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.Transformation
import com.veldanix.activities.modle.Activities

class FinishViewHolder(itemView: View) : InfoItemViewHolder(itemView) {

    override fun bindData(data: Activities, vararg transformations: Transformation<Bitmap>) {
        super.bindData(data, *transformations)
    }
}
