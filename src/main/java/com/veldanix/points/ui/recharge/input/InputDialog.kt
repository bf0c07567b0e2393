/*
 * Dialog where the user types a custom recharge amount, sees the price it costs, and confirms to
 * open RechargePayActivity. newInstance stores type, rate, max and toDetails in the arguments
 * Bundle, and onCreate copies them into fields. Each text change calls update, which recomputes
 * the price, refreshes the cost label, enables or disables confirm, and clamps the input to max.
 * Confirm passes the typed amount and the last computed price onward.
 */
package com.veldanix.points.ui.recharge.input

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.databinding.DialogRechargeInputBinding
import com.veldanix.points.ui.recharge.RechargePayActivity

import java.math.BigDecimal
import java.math.MathContext

import kotlin.properties.Delegates

class InputDialog : DialogFragment() {
    private lateinit var binding: DialogRechargeInputBinding
    /**
     * The notNull delegate throws if type is read before onCreate has assigned it from the
     * arguments.
     */
    private var type by Delegates.notNull<Int>()
    /**
     * Stays 0 until the first text change, and is then rewritten by update on every change.
     */
    private var price: Float = 0f
    /**
     * Price is amount divided by rate, so with a rate of 10, an input of 50 costs 5.
     */
    private lateinit var rate: BigDecimal
    private var max: Int = 0
    private var toDetails = true

    companion object {
        fun newInstance(type: Int, rate: Float, max: Int, toDetails: Boolean = true): InputDialog {
            val args = Bundle()
            args.putInt("type", type)
            args.putFloat("rate", rate)
            args.putInt("max", max)
            args.putBoolean("toDetails", toDetails)
            val fragment = InputDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
        arguments?.let {
            type = it.getInt("type")
            // The float is widened to a double before wrapping, so the BigDecimal holds the
            // float's exact binary value (0.1f becomes 0.100000001490116…), not its decimal text.
            rate = BigDecimal(it.getFloat("rate").toDouble())
            max = it.getInt("max")
            toDetails = it.getBoolean("toDetails")
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing is done in onStart because the dialog and its window exist by then; the width is
        // the screen width minus a 38dp margin on each side.
        val window = dialog!!.window
        val attributes = window!!.attributes
        attributes.width = resources.displayMetrics.widthPixels - DensityUtils.dip2px(context, 38f) * 2
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
        // Both outside touches and the back key are ignored, so only the two buttons close the
        // dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRechargeInputBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // type 1 is gold coins, anything else is diamonds
        val title = if (type == 1) "自定义金币数"
        else "自定义钻石数"
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<EditText>(R.id.et_input).requestFocus()
        // post delays showing the keyboard until the field is attached and focused; asking earlier
        // can have no effect.
        view.findViewById<EditText>(R.id.et_input).post(Runnable {
            val context = view.findViewById<EditText>(R.id.et_input).context
            val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            (systemService as InputMethodManager)
                .showSoftInput(view.findViewById<EditText>(R.id.et_input), 0)
        })
        view.findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This also fires for the setText inside update, so clamping re-enters update once
                // with max, which no longer exceeds max and ends the loop.
                update(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val amount = view.findViewById<EditText>(R.id.et_input).text.toString()
            RechargePayActivity.quickStart(amount.toFloat(), price, type, toDetails, activity!!)
            dismissAllowingStateLoss()
        }
    }

    private fun update(input: String) {
        // Empty input counts as 0, which disables confirm and shows a price of 0.
        val i = if (!TextUtils.isEmpty(input)) input.toInt() else 0
        // DECIMAL64 limits the result to 16 significant digits, so a quotient that never ends,
        // such as 10/3, gives 3.333333333333333 instead of throwing.
        val tmp = BigDecimal(i).divide(rate, MathContext.DECIMAL64)
        price = tmp.toFloat()
        view!!.findViewById<TextView>(R.id.tv_des).text = "需支付:￥$tmp"
        view!!.findViewById<TextView>(R.id.btn_confirm).isEnabled = (i > 0)
        // With a max of 1000, typing 1500 replaces the text with 1000, moves the cursor to the end
        // and shows a toast, and the nested update recomputes the price for 1000.
        if (i > max) {
            view!!.findViewById<EditText>(R.id.et_input).setText(Integer.toString(max))
            view!!.findViewById<EditText>(R.id.et_input).setSelection(view!!.findViewById<EditText>(R.id.et_input).length())
            Toast.makeText(context, "单次最多充值$max", Toast.LENGTH_SHORT).show()
        }
    }
}
