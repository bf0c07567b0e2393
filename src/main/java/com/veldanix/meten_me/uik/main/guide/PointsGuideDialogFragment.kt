/*
 * Shows a fading reward dialog after a first successful punch, stating how many coins were earned.
 * The coin count arrives through arguments set by newInstance and is read in onCreate, before
 * onViewCreated formats it into the text. If the host activity implements
 * OnMainNavigationListener, it is held from onAttach until onDetach. The go button can then remove
 * this fragment and ask the host to open the points screen.
 */
package com.veldanix.meten_me.uik.main.guide

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView

import com.veldanix.meten.BaseFragment
import com.veldanix.meten_me.R
import com.veldanix.meten_me.uik.main.OnMainNavigationListener

/**
 * 首次打卡成功后弹出的提示框，显示获得的金币数，并可跳转到金币页面
 */
const val des = "获得%1d金币打卡奖励，快来美联奖学金收取你的金币吧！"

class PointsGuideDialogFragment : BaseFragment() {

    /**
     * Stays 0 when no "silver" argument is present.
     */
    private var silver = 0
    private var guideListener: OnMainNavigationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, the go button still works but only removes
        // the dialog.
        if (context is OnMainNavigationListener) {
            guideListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            silver = getInt("silver")
        }
    }

    /**
     * Exit fades alpha from 1 to 0 and enter from 0.2 to 1, both over 400 ms with an accelerating
     * curve, so each fade starts slowly.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        return if (!enter) {
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
            }
        } else {
            ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1f).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_points_guide_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.tv_des) as TextView).apply {
            // %1d prints an integer with a minimum width of 1, so 30 coins appears as "30".
            text = String.format(des, silver)
        }
        view.findViewById<View>(R.id.btn_go).apply {
            setOnClickListener {
                fragmentManager?.beginTransaction()?.run {
                    // The removal is committed before navigation, and once the fragment is
                    // detached guideListener is null and the navigation call is skipped.
                    remove(this@PointsGuideDialogFragment)
                    commitAllowingStateLoss()
                }
                guideListener?.navigationToPoints()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        guideListener = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PointsGuideDialogFragment.
         */
        @JvmStatic
        fun newInstance(silver: Int) =
                PointsGuideDialogFragment().apply {
                    val bundle = Bundle()
                    bundle.putInt("silver", silver)
                    arguments = bundle
                }
    }

}
