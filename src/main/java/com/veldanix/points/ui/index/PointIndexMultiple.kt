/*
 * Shows one of three overlay panels over a ConstraintLayout: a loading panel, an error panel with
 * a retry button, or an empty-coin panel with a study button. The overlay is inflated once and
 * added to the root only when it has no parent, so repeated show calls never add it twice. Each
 * show method makes its own panel visible and hides the other two. showContent detaches the
 * overlay so the page beneath shows again.
 */
package com.veldanix.points.ui.index

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldanix.points.R

/**
 * 页面加载状态处理
 */
class PointIndexMultiple(private val root: ConstraintLayout) {

    /**
     * attachToRoot is false, so the view is not added yet, and a null parent later means it is
     * detached.
     */
    private val view = LayoutInflater.from(root.context)
            .inflate(R.layout.layout_points_multiple, root, false)

    private val progressLayout = view.findViewById<View>(R.id.layout_progress)
    private val errorLayout = view.findViewById<View>(R.id.layout_error)
    private val coinEmptyLayout = view.findViewById<View>(R.id.layout_coin_empty)

    fun showProgress(msg: String) {
        if (view.parent == null) {
            root.addView(view)
        }
        progressLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        coinEmptyLayout.visibility = View.GONE

        // An empty message falls back to the default loading text, so the label is never blank.
        progressLayout.findViewById<TextView>(R.id.tv_progress).text = if (TextUtils.isEmpty(msg)) {
            "加载中"
        } else {
            msg
        }
    }

    fun showError(msg:String,listener:View.OnClickListener){
        if (view.parent == null) {
            root.addView(view)
        }
        progressLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        coinEmptyLayout.visibility = View.GONE

        // The retry listener is replaced on every call, so only the listener from the latest
        // showError runs.
        errorLayout.findViewById<View>(R.id.btn_retry).setOnClickListener(listener)

        errorLayout.findViewById<TextView>(R.id.tv_msg).text = msg
    }

    fun showContent() {
        // The view stays inflated after removal, so a later show call re-adds this same instance.
        root.removeView(view)
    }

    fun shoCoinEmpty(doListener: View.OnClickListener) {
        if (view.parent == null) {
            root.addView(view)
        }
        progressLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        coinEmptyLayout.visibility = View.VISIBLE

        coinEmptyLayout.findViewById<View>(R.id.btn_study).setOnClickListener(doListener)
    }
}
