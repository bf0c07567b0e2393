/*
 * Shows a static confirmation screen after a submission. On creation it recolors the host window's
 * status bar, then inflates a fixed layout and wires two controls. The toolbar's navigation button
 * finishes the whole host activity rather than popping this fragment, and the share button opens a
 * ShareDialog.
 */
package com.veldanix.points.ui.invite.fill

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.veldanix.meten.BaseFragment
import com.veldanix.points.R
import com.veldanix.points.ui.ShareDialog

@Deprecated("此功能被废弃")
class CommitSucceedFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CommitSucceedFragment {
            return CommitSucceedFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            // This sets the color on the activity's window, so the color stays after this fragment
            // is gone.
            activity!!.window.statusBarColor = Color.parseColor("#3B3C4B")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_commit_succeed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        // Finishing the activity closes every screen it hosts, not just this one.
        toolbar.setNavigationOnClickListener {
            if (activity != null) {
                activity!!.finish()
            }
        }
        view.findViewById<View>(R.id.btn_share).setOnClickListener {
            val shareDialog = ShareDialog.newInstance(1)
            // Showing the dialog through the child fragment manager makes this fragment its owner,
            // so the dialog is removed along with it.
            shareDialog.show(childFragmentManager, "dialog")
        }
    }

}
