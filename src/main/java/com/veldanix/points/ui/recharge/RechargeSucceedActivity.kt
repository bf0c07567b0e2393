/*
 * Shows the confirmation screen after a recharge, using the type, amount and toDetails flag that
 * quickStart puts into the launching intent. Type 1 labels the amount as gold coins and shows the
 * gold balance; any other type shows diamonds and the diamond balance. Both balances are read from
 * PointsAccountManger when the screen is created. The confirm button may open CoinDetailsActivity,
 * then closes this screen.
 */
package com.veldanix.points.ui.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.veldanix.meten.BaseActivity
import com.veldanix.meten.util.NumberUtils
import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.ui.personal.details.CoinDetailsActivity

class RechargeSucceedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recharge_succeed)

        // The keys must match those written in quickStart; a missing "type" falls back to 1
        // (gold), "num" to 0 and "toDetails" to true.
        val type = intent.getIntExtra("type", 1)
        val num = intent.getFloatExtra("num", 0f)
        val toDetails = intent.getBooleanExtra("toDetails",true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvTotal = findViewById<TextView>(R.id.tv_total)

        if (type == 1) {
            tvTitle.text = "成功充值" + NumberUtils.getNumDes(num) + "金币"
            // The balance comes from the account manager at display time, not from the extras.
            tvTotal.text = "账户余额:" + NumberUtils.getNumDes(PointsAccountManger.getGoldCoins())
        } else {
            tvTitle.text = "成功充值" + NumberUtils.getNumDes(num) + "钻石"
            tvTotal.text = "账户余额:" + NumberUtils.getNumDes(PointsAccountManger.getDiamondCoins())
        }

        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            if (toDetails)
                CoinDetailsActivity.quickStart(this)
            // finish runs whether or not the details screen was opened, so confirm always closes
            // this screen.
            finish()
        }

    }

    companion object {
        /**
         * num is stored as a Float so that getFloatExtra in onCreate reads it back.
         */
        fun quickStart(context: Context, type: Int, num: Float, toDetails: Boolean = true) {
            val intent = Intent()
            intent.setClass(context, RechargeSucceedActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("num", num)
            intent.putExtra("toDetails", toDetails)
            context.startActivity(intent)
        }
    }
}
