/*
 * Extension helpers that switch a MultiStateView between states by setting viewState: 0 for
 * showContent, 1 for showError, 2 for showEmpty and 3 for showProgress. Some overloads also fill
 * in a message and attach a click listener to a button in that state's layout.
 */
package com.veldanix.meten_ui

import android.view.View
import android.widget.TextView
import com.veldanix.meten.ui.status.MultiStateView

fun MultiStateView.showEmpty(msg:String,listener: View.OnClickListener){
    this.viewState = 2
    val find = this.findViewById<TextView>(R.id.tv_empty)
    find.text = msg
    val btn = this.findViewById<View>(R.id.btn_refresh)
    btn.setOnClickListener(listener)
}


fun MultiStateView.showEmpty(msg:String){
    this.viewState = 2
    val find = this.findViewById<TextView>(R.id.tv_empty)
    find.text = msg
}

fun MultiStateView.showEmpty(){
    this.viewState = 2
}



fun MultiStateView.showError(msg:String,listener: View.OnClickListener){
    this.viewState = 1
    // The cast throws if tv_text_error is missing or is not a TextView.
    val find = this.findViewById<View>(R.id.tv_text_error)
    (find as TextView).text = msg
    val btn = this.findViewById<View>(R.id.btn_error_retry)
    btn.setOnClickListener(listener)
}


fun MultiStateView.showContent(){
    this.viewState = 0
}


fun MultiStateView.showProgress(){
    this.viewState = 3
}
