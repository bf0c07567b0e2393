/*
 * Shows a message passed through newInstance, then removes itself after five seconds or when the
 * cancel button is tapped. onCreate reads the message from the arguments. onViewCreated puts it
 * into tv_content and starts a countdown whose ticks rewrite the button label. Both exit paths
 * remove the fragment through fragmentManager with commitAllowingStateLoss. onDestroyView cancels
 * the timer so it stops ticking once the view is gone.
 */
package com.veldanix.points.ui.f

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldanix.meten.BaseFragment
import com.veldanix.points.R

class BookCardTipFragment : BaseFragment() {
    private var msg: String? = null
    private var countDownTimer: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun newInstance(msg: String): BookCardTipFragment {
            val fragment = BookCardTipFragment()
            val args = Bundle()
            args.putString("msg", msg)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            msg = getString("msg")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_book_card_tip, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        view.findViewById<TextView>(R.id.tv_content).text = msg
        // Runs 5000 ms in total with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                // this@BookCardTipFragment is needed because plain this here is the timer object.
                // The safe calls skip removal when fragmentManager is null.
                fragmentManager?.beginTransaction()?.remove(this@BookCardTipFragment)?.commitAllowingStateLoss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4990 ms left shows 4s.
                btnCancel.text = "我知道了（${millisUntilFinished / 1000}s）"
            }
        }
        countDownTimer?.start()
        btnCancel.setOnClickListener {
            // Inside this lambda, this refers to the fragment, so no label is needed.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }
}
