/*
 * Shows short-lived tip bubbles in a FrameLayout, placed to the left of an anchor view. Each tip
 * shows at most once per calendar day per key, tracked in the "coinMsg" SharedPreferences. Each
 * added bubble is dismissed by a delayed Handler callback after VISIBLE_TIME, which fades it out
 * and removes it. onDestroy drops pending dismissals.
 */
package com.veldanix.points.ui.index

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.PointsConfig
import com.veldanix.points.R

import java.text.SimpleDateFormat

class CoinMessageHelper(private val root: FrameLayout) {

    /**
     * Handler() binds to the looper of the constructing thread, so the helper must be created on a
     * thread with a looper.
     */
    private val handler = Handler()
    private val sp = root.context.getSharedPreferences("coinMsg", Context.MODE_PRIVATE)
    /**
     * The pattern keeps only the day, so the once-a-day check flips at local midnight in the
     * default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Calling this uses up the day. It stores today under the key on every call, so it returns
     * true only for the first call each day and false for repeats.
     */
    private fun isVisibleToday(key: String): Boolean {
        val today = dateFormat.format(System.currentTimeMillis())
        val temp = sp.getString(key, null)
        // commit writes synchronously, so the stored day is on disk before the tip is shown.
        sp.edit().putString(key, today).commit()
        return today != temp
    }

    /**
     * 废弃使用
     */
    @Deprecated("废弃使用")
    fun showStudyTip(anchor: View, min: Float, max: Float) {
        if (!isVisibleToday(KET_STUDY_TIP)) {
            return
        }
        val location = intArrayOf(0, 0)
        anchor.getLocationInWindow(location)
        val view = LayoutInflater.from(root.context).inflate(
            R.layout.layout_learn_tip, root, false
        )

        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        // A range with "~" is shown only when min and max differ. Otherwise a single value is
        // shown.
        val des = if (max - min != 0f) {
            CoinsUtils.getNumDes(min) + "~" + CoinsUtils.getNumDes(max)
        } else {
            CoinsUtils.getNumDes(min)
        }
        tvMsg.text = "完成今日学习任务，可领" + des + "银币"
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.layoutParams = params
        params.topMargin = location[1]
        params.gravity = Gravity.RIGHT or Gravity.TOP
        // With RIGHT gravity, this margin puts the bubble's right edge at the anchor's left x,
        // assuming root spans the screen width. For example, a 1080px screen and an anchor at
        // x=900 give rightMargin 180.
        params.rightMargin = DensityUtils.getScreenWidth(anchor.context) - location[0]
        root.addView(view)
        handler.postDelayed({
            dismiss(view)
        }, VISIBLE_TIME)


    }

    /**
     * A view with no parent has already been removed, so it is neither animated nor removed again.
     */
    private fun dismiss(childView: View) {
        if (childView.parent != null) {
            // The fade takes 500ms. The view leaves root only in onAnimationEnd, after it is fully
            // transparent.
            val animator = ObjectAnimator.ofFloat(childView, "alpha", 1f, 0f)
            animator.duration = 500
            animator.start()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    root.removeView(childView)
                }
            })
        }
    }

    /**
     * Only pending dismiss callbacks are removed. Bubbles already on screen stay in root.
     */
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    fun showFirstGetToolTip(anchor: View) {
        // The permanent flag is checked before the daily gate, so a tip already shown does not use
        // up today's slot.
        if (PointsConfig.isToolsTipHadShow(anchor.context)) {
            //曾经显示过
            return
        }
        if (!isVisibleToday(KEY_TOOL_TIP)) {
            return
        }
        val location = intArrayOf(0, 0)
        anchor.getLocationInWindow(location)
        val view = LayoutInflater.from(root.context).inflate(
            R.layout.layout_tools_tip, root, false
        )
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.layoutParams = params
        params.topMargin = location[1]
        params.gravity = Gravity.RIGHT or Gravity.TOP
        params.rightMargin = DensityUtils.getScreenWidth(anchor.context) - location[0]
        root.addView(view)
        handler.postDelayed({
            dismiss(view)
        }, VISIBLE_TIME)
    }
}
