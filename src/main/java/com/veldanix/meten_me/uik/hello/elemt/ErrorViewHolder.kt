/*
 * Binds an error row by showing the message text and attaching the given click listener to the
 * retry view.
 */
package com.veldanix.meten_me.uik.hello.elemt

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldanix.meten_me.R

class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvMsg = itemView.findViewById<TextView>(R.id.tv_text_error)
    private val btn = itemView.findViewById<TextView>(R.id.btn_error_retry)

    fun bindData(msg: String, listener: View.OnClickListener?) {

        tvMsg.text = msg
        // A null listener removes any listener left on a recycled row.
        btn.setOnClickListener(listener)

    }

}
