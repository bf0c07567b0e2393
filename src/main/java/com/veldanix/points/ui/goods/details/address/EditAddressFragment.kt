/*
 * Shows a form that edits a passed-in address, or starts a new one prefilled with the current
 * user's name and mobile. The fragment keeps one mutable Address. On commit, the text fields are
 * copied into it. Province, city and area arrive only through pick after the user chooses a
 * region. Once the fields are validated, the address goes to the presenter, which calls back
 * saveSucceed or saveFailure.
 */
package com.veldanix.points.ui.goods.details.address

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldanix.meten.BaseFragment
import com.veldanix.points.databinding.FragmentEditAddressBinding
import com.veldanix.points.entity.Address
import com.veldanix.points.entity.City
import com.veldanix.points.event.AddressEvent
import com.veldanix.points.open.GetMentenMeData
import com.veldanix.points.ui.goods.details.city.AddressPickFragment
import org.greenrobot.eventbus.EventBus

class EditAddressFragment : BaseFragment(), AddressPickFragment.OnAddressPickListener,Contract.View {

    private lateinit var presenter: Contract.Presenter
    /**
     * Null until onCreate reads the argument, and stays null for a new address until onViewCreated
     * fills it from the user info.
     */
    private var address: Address? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            address = getParcelable(ARG_ADDRESS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditAddressBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter's constructor calls setPresenter on this fragment, so presenter is
        // assigned before any click can reach save.
        MyPreenter(this)

        binding.toolbar.setNavigationOnClickListener {
            //退出当前页面
            activity?.finish()
        }
        if (address != null) {
            binding.editName.setText(address!!.name)
            address!!.name?.let { binding.editName.setSelection(it.length) }
            binding.editPhone.setText(address!!.mobile)
            // The region is shown as province-city-area joined by hyphens, the same format that
            // pick writes.
            binding.editAddress.setText(address!!.province + "-" + address!!.city + "-" + address!!.area)
            binding.editAddressDetails.setText(address!!.addressDetail)
        }
        if(address == null){
            //读取个人信息，可能是新增地址
            val map = GetMentenMeData.getUserInfo()
            // A new address starts with only name and mobile, so commit is refused until a region
            // is picked.
            val name = map["userCName"] as String
            val mobile = map["realMobile"] as String

            address = Address().apply {
                this.name = name
                this.mobile = mobile
            }

            binding.editName.setText(name)
            binding.editPhone.setText(mobile)
        }

        binding.editAddress.setOnClickListener {
            val dialog = AddressPickFragment.newInstance()
            val fragmentManager = this.childFragmentManager

            // The dialog is opened in the child fragment manager, and pick below takes the chosen
            // province, city and area.
            dialog.show(fragmentManager, "")

        }

        binding.btnCommit.setOnClickListener {
            // Only the text fields are copied back; the region keeps the values from pick or from
            // the passed-in address.
            if (address != null) {
                address!!.apply {
                    name = binding.editName.text.toString()
                    mobile = binding.editPhone.text.toString()
                    addressDetail = binding.editAddressDetails.text.toString()
                }
            }
            when {
                // Checks run in order and only the first missing field is reported, so an empty
                // name hides a missing mobile.
                TextUtils.isEmpty(address?.name) -> showToast("名字还没填写")
                TextUtils.isEmpty(address?.mobile) -> showToast("电话号码还没填写")
                TextUtils.isEmpty(address?.province) -> showToast("省市区未填写")
                TextUtils.isEmpty(address?.addressDetail) -> showToast("还未填写详细地址信息")
                else -> {
                    showProgressDialog("保存地址中")
                    presenter.save(address!!)
                }
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the presenter's view reference and cancels the request, so no callback reaches
        // this fragment after its view is gone.
        presenter.onDestroy()
    }

    override fun pick(province: City, city: City, area: City) {
        // Creates an address if none exists yet; otherwise only the three region fields change,
        // keeping name, mobile and details.
        if (address == null)
            address = Address().apply {
                this.province = province.name
                this.city = city.name
                this.area = area.name
            }
        else {
            address?.apply {
                this.province = province.name
                this.city = city.name
                this.area = area.name
            }
        }
        binding.editAddress.setText(address?.run { this.province + "-" + this.city + "-" + this.area })
    }

    override fun saveSucceed(result: Address) {
        hideProgressDialog()
        // Posts the address returned by the save, not the edited copy, and then closes the
        // activity.
        EventBus.getDefault().post(AddressEvent(result))
        activity?.finish()
    }

    override fun saveFailure(msg: String) {
        hideProgressDialog()
        showToast(msg)
    }

    override fun setPresenter(presenter: Contract.Presenter) {
        this.presenter = presenter
    }

    private lateinit var binding: FragmentEditAddressBinding

    companion object {

        private const val ARG_ADDRESS = "address"

        @JvmStatic
        fun newInstance(address: Address?) =
            EditAddressFragment().apply {
                arguments = Bundle().apply {
                    // A null address adds no argument, so onCreate leaves address null and the
                    // form starts from the user info.
                    if(address != null)
                    putParcelable(ARG_ADDRESS,address)
                }
            }
    }
}
