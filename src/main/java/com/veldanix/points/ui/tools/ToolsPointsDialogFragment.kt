/*
 * Bottom-anchored dialog, three quarters of the screen tall, that hosts ToolsIndexFragment in its
 * content container. While its view exists, it listens on EventBus. ToolExchangeEvent stacks an
 * ExchangeDetailsFragment over the index page. ToolUseEvent opens ToolUserDialog on the activity
 * and closes this dialog.
 */
package com.veldanix.points.ui.tools

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.veldanix.points.PointsConfig
import com.veldanix.points.R
import com.veldanix.points.databinding.DiaogPointToolsBinding
import com.veldanix.points.event.ToolExchangeEvent
import com.veldanix.points.event.ToolUseEvent
import com.veldanix.points.ui.tools.exchaged.ExchangeDetailsFragment
import com.veldanix.points.ui.tools.use.ToolUserDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:道具主界面
 */
class ToolsPointsDialogFragment : DialogFragment() {


	companion object {
		@JvmStatic
		fun newInstance(): ToolsPointsDialogFragment {
			return ToolsPointsDialogFragment()
		}
	}

	/**
	 * Created once per dialog instance and placed into the container in onViewCreated.
	 */
	private val fragment: Fragment = ToolsIndexFragment()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_tools)
		PointsConfig.toolsTipHadShow(context)
	}

	override fun onStart() {
		super.onStart()
		val window: Window? = dialog?.window
		if (window != null) {
			val params: WindowManager.LayoutParams = window.attributes
			window.setWindowAnimations(R.style.anim_panel_up_from_bottom)
			// A transparent window background lets the inflated layout define the visible shape.
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			val r = resources
			params.width = r.displayMetrics.widthPixels
			params.gravity = Gravity.BOTTOM
			// Division comes first in integer math: a height of 1920 gives 480 * 3 = 1440, and
			// 1001 gives 250 * 3 = 750.
			params.height = r.displayMetrics.heightPixels / 4 * 3
			window.attributes = params
		}
	}

	private lateinit var binding: DiaogPointToolsBinding
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DiaogPointToolsBinding.inflate(inflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		EventBus.getDefault().register(this)
		childFragmentManager.beginTransaction()
				.replace(R.id.fragment_content, fragment)
				.commitAllowingStateLoss()
		binding.btnClosed.setOnClickListener {
			dismissAllowingStateLoss()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onToolExchangeEvent(event: ToolExchangeEvent) {
		// Uses add rather than replace, so the index fragment stays underneath the details view,
		// with no back-stack entry.
		childFragmentManager.beginTransaction()
				.add(R.id.fragment_content, ExchangeDetailsFragment.newInstance(event.tool, event.position))
				.commitAllowingStateLoss()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onToolUseEvent(event: ToolUseEvent) {
		activity?.apply {
			// Shown on the activity's fragment manager so it outlives this dialog's dismissal;
			// when the fragment is detached the dialog is skipped, but this dialog is still
			// closed.
			ToolUserDialog.newInstance(event.tool).show(supportFragmentManager, "use")
		}
		dismissAllowingStateLoss()
	}

}
