/*
 * Wraps the row view it is given, with no fields and no bind step.
 */
package com.veldanix.meten_me.uik.hello.elemt

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {



}
