/*
 * Shows a countdown card in a ConstraintLayout until an end timestamp, or an error view with a
 * caller-supplied click listener. show and showError each remove the other's view first, so only
 * one is shown at a time. Both views are inflated once and reused. The helper observes a
 * lifecycle, and on ON_DESTROY it removes the card and stops the timer.
 */
package com.veldanix.points.ui.index

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.veldanix.points.R
import com.veldanix.points.entity.SliverDoubleCard

class GoldDoubleCarHelper(private val root: ConstraintLayout) :
    LifecycleObserver {

    private var countDownTimer: CountDownTimer? = null
    private var view: ViewGroup? = null
    private var tvTime: TextView? = null
    private var errorView: View? = null

    fun show(value: SliverDoubleCard) {
        hideError()
        if (view == null) {
            view = LayoutInflater.from(root.context).inflate(R.layout.pan_gold_double_card, root, false) as ViewGroup
            tvTime = view!!.findViewById(R.id.tv_time)
        }
        // The remaining time comes from the entity's two timestamps, not the device clock. A value
        // of zero or less dismisses the card instead of counting.
        val distance = value.endTimeTimestamp - value.nowTimestamp
        if (distance > 0) {
            // Any earlier timer is cancelled so repeated show calls never leave two timers writing
            // to tvTime.
            countDownTimer?.let {
                it.cancel()
                countDownTimer = null
            }
            countDownTimer = object : CountDownTimer(distance, 1000L) {
                override fun onFinish() {
                    dismiss()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // For example, 3,725,000ms gives 3725s, which shows as "01: 02 : 05". Hours
                    // are not wrapped at 24.
                    val second = millisUntilFinished / 1000 % 60
                    val min = millisUntilFinished / 1000 / 60 % 60
                    val hour = millisUntilFinished / 1000 / 60 / 60;
                    tvTime?.let {
                        val format = String.format("%1$02d: %2$02d : %3$02d", hour, min, second)
                        it.text = format;
                    }
                }
            }.start()
            // The reused card would throw IllegalStateException if added while it still had a
            // parent.
            if (view!!.parent == null) {
                root.addView(view)
            }
        } else {
            dismiss()
        }
    }

    fun showError(msg: String, listener: View.OnClickListener) {
        dismiss()
        if (errorView == null) {
            errorView = LayoutInflater.from(root.context).inflate(R.layout.pan_sliver_double_card_faliure, root, false)
        }
        // The message is applied only when the error layout's root is itself a TextView.
        if (errorView is TextView) {
            (errorView as TextView).text = msg
        }
        errorView!!.setOnClickListener(listener)
        if (errorView!!.parent == null) {
            root.addView(errorView)
        }
    }

    fun hideError() {
        errorView?.let {
            root.removeView(it)
        }
    }

    /**
     * The card view is kept for reuse. Only the timer is stopped, and show replaces it later.
     */
    fun dismiss() {
        view?.let {
            root.removeView(it)
        }
        countDownTimer?.cancel()
    }

    /**
     * This runs only if the owner has added the helper as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        dismiss()
    }

}
