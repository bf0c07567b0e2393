/*
 * Switches a FrameLayout between loading, error and content states by adding and removing overlay
 * views. The loading view is inflated when the helper is created. The error view is inflated on
 * the first showError and reused after that. showContent fades out the loading view before
 * removing it.
 */
package com.veldanix.points.ui.index

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.veldanix.points.R

class InitStateHelper(rootView: FrameLayout) {
    val root = rootView
    val loadingView: View = LayoutInflater.from(rootView.context).inflate(R.layout.points_index_progress, rootView,false)
    var loadError: View? = null
    fun showProgress() {
        loadError?.let {
            if (it.parent!=null) {
                root.removeView(it)
            }
        }
        // Alpha is reset because showContent leaves the loading view fully faded before removing
        // it.
        if (loadingView.parent == null) {
            loadingView.alpha = 1f
            root.addView(loadingView)
        }
    }

    fun showError(msg:String, listener: View.OnClickListener) {
        root.removeView(loadingView)
        // The error view is inflated only once and reused on later errors.
        loadError = loadError ?: LayoutInflater.from(root.context).inflate(R.layout.points_index_error, root, false)
        if (loadError is TextView) {
            (loadError as TextView).text = msg
        }
        if (loadError!!.parent == null) {
            root.addView(loadError)
        }
        // Each call replaces the click listener with the latest one.
        loadError!!.setOnClickListener(listener)
    }

    fun showContent() {
        // The loading view fades over 200ms and leaves root only when the fade ends. The error
        // view is removed at once.
        ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1f, 0f)
            .setDuration(200)
            .apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        root.removeView(loadingView)
                    }
                })
            }.start()
        root.removeView(loadError)
    }
}
