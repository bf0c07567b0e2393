/*
 * Shows a bottom-sheet dialog where the user picks a province, city and area on three linked
 * wheels, or jumps to a city from a hot-city grid. onViewCreated builds the presenter, shows a
 * progress state and asks for the address tree. getChinaCitySucceed fills the wheel adapters and
 * adds change listeners, so each wheel reloads the wheels below it. Commit reads the three wheels'
 * current items and passes them to a parent fragment that implements OnAddressPickListener, then
 * removes the dialog.
 */
package com.veldanix.points.ui.goods.details.city

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper
import com.veldanix.meten.util.common.ToastUtil
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.databinding.FragmentDialogCityBinding
import com.veldanix.points.entity.ChainAddress
import com.veldanix.points.entity.City
import com.veldanix.points.widget.wheel.OnWheelChangedListener
import com.veldanix.points.widget.wheel.WheelView

class AddressPickFragment : DialogFragment(), AddressPickContract.View {

    /**
     * Stays null unless the parent fragment implements OnAddressPickListener; a commit then closes
     * the dialog without telling anyone.
     */
    private var listener: OnAddressPickListener? = null

    private lateinit var binding: FragmentDialogCityBinding

    private lateinit var multiStateHelper: MultiStateHelper

    private lateinit var provinceAdapter: CityAdapter

    private lateinit var cityAdapter: CityAdapter

    private lateinit var areaAdapter: CityAdapter

    private lateinit var adapter: HotAdapter

    /**
     * The current selection, kept in step with the wheels by their change listeners and by
     * hotCityPick.
     */
    private var province: City? = null
    private var city: City? = null
    private var area: City? = null
    private lateinit var presenter: AddressPickContract.Presenter
    /**
     * Assigned only in getChinaCitySucceed, so hotCityPick must not run before data has loaded.
     */
    private lateinit var chinaAddress: ChainAddress

    companion object {
        @JvmStatic
        fun newInstance(): AddressPickFragment {
            return AddressPickFragment()
        }
    }

    interface OnAddressPickListener {
        fun pick(province: City, city: City, area: City)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the parent fragment is checked; a host activity that implements the interface is
        // not picked up.
        if (parentFragment is OnAddressPickListener) {
            listener = parentFragment as OnAddressPickListener
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog may be null here, so the window setup is skipped in that case.
        val window = dialog?.window
        window?.let {
            it.setWindowAnimations(R.style.anim_panel_up_from_bottom)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = it.attributes
            // The dialog spans the full screen width and sits at the bottom.
            attributes.width = resources.displayMetrics.widthPixels
            attributes.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDialogCityBinding.inflate(inflater)
        configWheelView(binding.province)
        configWheelView(binding.city)
        configWheelView(binding.area)
        return binding.root
    }

    /**
     * Gives all three wheels the same look: five visible rows, shadows, a 1dp divider line and the
     * same background and foreground drawable.
     */
    private fun configWheelView(view: WheelView) {
        view.visibleItems = 5
        view.setDrawShadows(true)
        view.lineWidth = DensityUtils.dip2px(context, 1f)
        view.setLineColorStr("#e9e9e9")
        view.setWheelBackground(R.drawable.wheel_address_bg)
        view.setWheelForeground(R.drawable.wheel_address_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AddressPickPresenter(this)
        binding.ivClose.setOnClickListener { dismiss() }
        activity?.let {
            adapter = HotAdapter(it)
            // Hot cities are laid out in a grid of four columns.
            binding.recyclerView.layoutManager = GridLayoutManager(it, 4)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(HotAdapter.Divider(it))
            adapter.listener = object : HotAdapter.OnHotCityPickListener {
                override fun pick(value: City) {
                    hotCityPick(value)
                }
            }

        }
        binding.btnCommit.setOnClickListener {
            // Commit reads the wheels' current positions again, so the result matches what is on
            // screen even if a field fell out of step.
            province = provinceAdapter.getItem(binding.province.currentItem)
            city = cityAdapter.getItem(binding.city.currentItem)
            area = areaAdapter.getItem(binding.area.currentItem)
            val p: City? = province
            val c: City? = city
            val a: City? = area
            // If any level is missing, a toast is shown and the dialog stays open.
            if (p == null || c == null || a == null) {
                ToastUtil.showShort("请选择省，市，区")
            } else {
                listener?.pick(p, c, a)
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state.
                fragmentManager?.beginTransaction()?.remove(this@AddressPickFragment)?.commitAllowingStateLoss()
            }
        }
        // Progress stays on screen until the presenter calls getChinaCitySucceed or
        // getChinaCityFailure.
        multiStateHelper = MultiStateHelper(binding.multiStateView)
        multiStateHelper.showProgress()
        presenter.getCity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared so the parent fragment is not held after this dialog is
        // destroyed.
        presenter.onDestroy()
        listener = null
    }

    /**
     * Finds the province whose code equals hot.parentCode, then the child of that province whose
     * code equals hot.code. The bare returns leave hotCityPick itself, so the search stops at the
     * first matching province. If no child matches, city stays null, and area stays null in every
     * case.
     */
    private fun hotCityPick(hot: City) {
        province = null
        city = null
        area = null
        chinaAddress.getAllAddress().forEachIndexed { index1: Int, item: City ->
            if (TextUtils.equals(hot.parentCode, item.code)) {
                province = item
                binding.province.currentItem = index1
                cityAdapter.setData(item.children)
                province!!.children.forEachIndexed { index2: Int, child: City ->
                    if (TextUtils.equals(child.code, hot.code)) {
                        city = child
                        // wait for the city wheel to take the new data before scrolling it
                        binding.city.postDelayed({
                            binding.city.setCurrentItem(index2, true)
                            areaAdapter.setData(child.children)
                        }, 100)
                        return
                    }
                }
                return
            }
        }
    }

    /**
     * Called with the loaded tree. It creates the three adapters and wires the listeners that
     * cascade a change down the levels.
     */
    override fun getChinaCitySucceed(result: ChainAddress) {
        chinaAddress = result
        multiStateHelper.showContent()
        adapter.hotCities = result.hotCitys
        provinceAdapter = CityAdapter(context)
        cityAdapter = CityAdapter(context)
        areaAdapter = CityAdapter(context)
        binding.province.viewAdapter = provinceAdapter
        binding.city.viewAdapter = cityAdapter
        binding.area.viewAdapter = areaAdapter
        //数据填充
        province = result.allAddress[0]
        city = province!!.children[0]
        area = city!!.children[0]
        provinceAdapter.setData(result.allAddress)
        cityAdapter.setData(province!!.children)
        areaAdapter.setData(city!!.children)
        binding.province.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                // A new province resets city and area to their first entries. For example, turning
                // to province index 2 shows its cities with index 0 selected and that city's areas
                // from index 0.
                province = result.allAddress[newValue]
                city = province!!.children[0]
                area = city!!.children[0]
                cityAdapter.setData(province?.children)
                areaAdapter.setData(city?.children)
                binding.city.currentItem = 0
                binding.area.currentItem = 0
            }
        })
        binding.city.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                // The city is looked up in the province chosen at present, so the province
                // listener must already have run.
                city = province!!.children[newValue]
                areaAdapter.setData(city!!.children)
                binding.area.currentItem = 0
            }
        })
        binding.area.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
                area = city!!.children[newValue]
            }
        })
    }

    override fun getChinaCityFailure(msg: String) {
        // The retry action shows progress again and repeats the same request.
        multiStateHelper.showErrorState(msg) {
            multiStateHelper.showProgress()
            presenter.getCity()
        }
    }

    override fun setPresenter(presenter: AddressPickContract.Presenter) {
        this.presenter = presenter
    }
}
