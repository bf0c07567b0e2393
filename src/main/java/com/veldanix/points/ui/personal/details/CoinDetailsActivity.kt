/*
 * Shows the user's gold, diamond and experience totals and a list of coin detail records for one
 * year and month. Creating CoinDetailsPresenter hands it back through setPresenter; then get
 * fetches a month, and the result arrives in getSucceed or getFailure, which switch the
 * multi-state view. The year and month fields are shared by the first load, the picker observer
 * and every retry.
 */
package com.veldanix.points.ui.personal.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.util.font.FontUtil
import com.veldanix.meten_ui.showContent
import com.veldanix.meten_ui.showEmpty
import com.veldanix.meten_ui.showError
import com.veldanix.meten_ui.showProgress
import com.veldanix.points.CoinsUtils
import com.veldanix.points.databinding.ActivityCoinDetailsBinding
import com.veldanix.points.ds.CoinDataServerManger
import com.veldanix.points.entity.CoinDetails
import java.util.Calendar

class CoinDetailsActivity : BaseActivity(), CoinDetailsContract.View {

    private lateinit var binding: ActivityCoinDetailsBinding
    private lateinit var adapter: CoinDetailsAdapter
    private lateinit var presenter: CoinDetailsContract.Presenter

    /**
     * The year and one-based month being shown; both stay 0 until onCreate reads the calendar, and
     * every load and retry uses them.
     */
    private var year = 0
    private var month = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoinDetailsBinding.inflate(layoutInflater)
        val typeface = FontUtil.getTypeface(this@CoinDetailsActivity)
        binding.tvDiamond.typeface = typeface
        binding.tvGold.typeface = typeface
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CoinDetailsAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemDivider(this@CoinDetailsActivity))
        // The constructor calls setPresenter, so this must run before any presenter.get below or
        // the lateinit presenter is unset.
        CoinDetailsPresenter(this)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val myCoin = CoinDataServerManger.get().getMyCoin()
        binding.tvGold.text = CoinsUtils.getNumDes(myCoin.goldCoins)
        binding.tvDiamond.text = CoinsUtils.getNumDes(myCoin.diamonds)
        binding.tvTotalExperience.text = "累计经验：" + myCoin.experiences
        Calendar.getInstance().run {
            year = this[Calendar.YEAR]
            // Calendar months are zero-based, so January reads 0 and is stored as 1 before the
            // button shows year.month.
            month = this[Calendar.MONTH] + 1
            binding.btnPickDate.text = "$year.$month"
        }
        binding.btnPickDate.setOnClickListener {
            MonthYearPickDialog.newInstance(year, month)
                .show(supportFragmentManager, "data")
        }
        // The ViewModel is scoped to this activity; each yearMonth value holds the year at index 0
        // and the month at index 1, and a new one reloads the list.
        ViewModelProviders.of(this).get(YearMonthViewModel::class.java)
            .yearMonth.observe(this, Observer {
                // Reload only when a different month is picked
                if (year == it[0] && month == it[1]) {
                    return@Observer
                }
                year = it[0]
                month = it[1]
                binding.btnPickDate.text = "$year.$month"
                binding.multiStateView.showProgress()
                presenter.get(year, month)
            })
        // First load for the current month; the observer skips values equal to the month already
        // shown.
        binding.multiStateView.showProgress()
        presenter.get(year, month)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's view reference so late network callbacks no longer reach this
        // finished activity.
        presenter.onDestroy()
    }

    override fun getSucceed(result: List<CoinDetails>) {
        binding.multiStateView.showContent()
        // The adapter is updated before the empty check, so an empty list still replaces old rows
        // under the empty state.
        adapter.setData(result)
        if (result.isEmpty()) {
            binding.multiStateView.showEmpty("没有记录") {
                binding.multiStateView.showProgress()
                presenter.get(year, month)
            }
        }
    }

    override fun getFailure(msg: String) {
        // Retry reloads whatever year and month are current.
        binding.multiStateView.showError(msg) {
            binding.multiStateView.showProgress()
            presenter.get(year, month)
        }
    }

    override fun setPresenter(presenter: CoinDetailsContract.Presenter) {
        this.presenter = presenter
    }

    companion object {
        /**
         * Opens this screen with no extras, so it always starts on the current month.
         */
        fun quickStart(context: Context) {
            context.startActivity(Intent().apply {
                setClass(context, CoinDetailsActivity::class.java)
            })
        }
    }
}
