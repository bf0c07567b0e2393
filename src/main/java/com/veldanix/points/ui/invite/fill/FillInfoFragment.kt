/*
 * Collects a friend's name and phone number on a form that also shows a money amount and coin
 * description passed in as arguments. It then submits them as an InviteFill through its presenter.
 * The presenter is created in onViewCreated and registers itself through setPresenter. The result
 * arrives in saveSucceed, which swaps CommitSucceedFragment over the activity content, or in
 * saveFailure, which shows the message. A keyboard listener hides the commit button while the soft
 * keyboard is open, and onDestroyView releases that listener and detaches the presenter.
 */
package com.veldanix.points.ui.invite.fill

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldanix.meten.BaseFragment
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten_ui.KeyboardChange
import com.veldanix.points.CoinsUtils
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentFillInfoBinding
import com.veldanix.points.entity.invite.InviteFill
import com.veldanix.points.open.GetMentenMeData
import java.util.regex.Pattern

@Deprecated("此功能已经被废弃")
class FillInfoFragment : BaseFragment(), FillInfoContract.View {

    companion object {
        @JvmStatic
        fun newInstance(money: Float, coinDes: String): FillInfoFragment {
            val fragment = FillInfoFragment()
            val bundle = Bundle()
            bundle.putFloat("money", money)
            bundle.putString("coinDes", coinDes)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentFillInfoBinding

    /**
     * These defaults apply only when no arguments bundle is attached; newInstance always puts both
     * keys.
     */
    private var money = 450F
    private var coinDes: String = "5 银币"

    private lateinit var multiStateHelper: MultiStateHelper

    private lateinit var presenter: FillInfoContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = Color.parseColor("#3B3C4B")
        }
        arguments?.let {
            // If a bundle exists but lacks this key, getFloat returns 0, not the 450 default.
            money = it.getFloat("money")
            coinDes = it.getString("coinDes", "5 银币")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFillInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setOnClickListener {
            if (activity != null) {
                activity!!.finish()
            }
        }

        // The constructor calls setPresenter, so this line is what assigns the presenter field;
        // the commit handler and onDestroyView both depend on it having run.
        FillInfoPresenter(this)
        mKeyboardChange = KeyboardChange(activity as Activity?)
        mKeyboardChange.setOnKeyBoardChangeListener(object : KeyboardChange.OnKeyBoardChangeListener{
            override fun keyboardChange(hasShow: Boolean, height: Int) {
                if(hasShow){
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so the
                    // form does not shift.
                    binding.btnCommit.visibility = View.INVISIBLE
                } else {
                    binding.btnCommit.visibility = View.VISIBLE
                }
            }
        })

        binding.tvMoneyPrice.text = "${CoinsUtils.getNumDes(money)} 元"
        binding.tvWorth.text = coinDes

        multiStateHelper = MultiStateHelper(view.findViewById(R.id.multiStateView))
        // Progress is replaced by content straight away, so the form appears immediately.
        multiStateHelper.showProgress()
        multiStateHelper.showContent()

        binding.btnCommit.setOnClickListener {
            if (activity != null) {

                // textEx may be null; TextUtils.isEmpty treats null as empty, and that check is
                // what makes the later phone!! hold.
                val phone = binding.etPhone.textEx
                val name = binding.edtName.text.toString()

                if (TextUtils.isEmpty(name)) {
                    showToast("好友名字未填写")
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(phone)) {
                    showToast("好友电话号码未填写")
                    return@setOnClickListener
                }

                if (!isPhone(phone!!)) {
                    showToast("电话号码填写不正确")
                    return@setOnClickListener
                }

                val model = InviteFill()
                model.rrMobile = phone
                // The cast throws if the user info map holds no Int under "userId".
                model.rrReferrerId = GetMentenMeData.getUserInfo()["userId"] as Int
                model.rrReferrerUserName = name
                // The dialog stays up until saveSucceed or saveFailure hides it.
                showProgressDialog("资料提交中...")
                presenter.save(model)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both lateinit fields are set in onViewCreated, so this assumes that method ran first.
        mKeyboardChange.release()
        presenter.onDestroy()
    }

    override fun saveSucceed() {
        hideProgressDialog()
        if (activity != null) {
            // Replacing android.R.id.content covers the activity's whole content area. The
            // state-loss commit lets this run even after the activity's state has been saved.
            activity!!.supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, CommitSucceedFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    override fun saveFailure(msg: String) {
        hideProgressDialog()
        showToast(msg)
    }

    override fun setPresenter(presenter: FillInfoContract.Presenter) {
        this.presenter = presenter
    }

    private lateinit var mKeyboardChange: KeyboardChange

    // Strips a "+86" prefix, a leading "+" or "0", spaces and dashes, then checks for an 11-digit mobile number
    private fun isPhone(phone: String): Boolean {
        // Example: "+86 138-0013-8000" becomes " 138-0013-8000", which does not start with "+" or
        // "0". Removing spaces and dashes then gives "13800138000", which matches. Prefixes are
        // stripped before spaces are removed, so a "0" after a space is kept.
        var number = phone
        if (phone.startsWith("+86")) {
            number = phone.substring(3)
        }
        if (number.startsWith("+") || number.startsWith("0")) {
            number = number.substring(1)
        }
        number = number.replace(" ", "").replace("-", "")
        // The pattern requires a leading 1, then a digit from 3 to 9, then nine more digits, 11
        // digits in all.
        val regex = "^[1]([3-9])[0-9]{9}$"
        val p = Pattern.compile(regex)
        val m = p.matcher(number)
        return m.matches()
    }
}
