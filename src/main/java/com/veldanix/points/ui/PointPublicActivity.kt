/*
 * Acts as a shared host screen that other modules open to show one of five points screens: the
 * order list, invite-code fill, order details, address edit or settlement. Each companion starter
 * builds an explicit Intent that carries an "action" code from PointPublicActivityKt plus that
 * screen's extras. onCreate reads the code back and puts the matching fragment into
 * android.R.id.content. The extra keys a starter writes must match the keys its branch reads. An
 * action with no branch leaves only the inflated layout. ORDER_LIST has no starter of its own and
 * is reached through quickStart.
 */
package com.veldanix.points.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.veldanix.meten.BaseActivity
import com.veldanix.points.R
import com.veldanix.points.entity.Address
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.ui.goods.details.address.EditAddressFragment
import com.veldanix.points.ui.goods.order.OrderListFragment
import com.veldanix.points.ui.goods.order.details.OrderDetailsFragment
import com.veldanix.points.ui.goods.settlement.SettlementFragment
import com.veldanix.points.ui.invite.fill.FillInfoFragment

/**
 * 外部访问入口
 * 订单列表
 * 填写邀请码界面
 */
class PointPublicActivity : BaseActivity() {
    companion object {
        /**
         * 跳转到邀请码填写界面
         */
        fun startInviteFill(context: Context, money: Float, coinDes: String) {
            // The INVITE_FILL_FRIEND branch reads money and coinDes back, and it asserts that
            // coinDes is non-null.
            val intent = Intent()
            intent.putExtra("money", money)
            intent.putExtra("coinDes", coinDes)
            intent.setClass(context, PointPublicActivity::class.java)
            intent.putExtra("action", INVITE_FILL_FRIEND)
            context.startActivity(intent)
        }

        /**
         * 跳转到各个界面
         */
        fun quickStart(context: Context, action: Int) {
            // Passes only the action code. The INVITE_FILL_FRIEND and SETTLEMENT branches assert
            // that their extras are non-null, so quickStart with those codes throws in onCreate.
            val intent = Intent()
            intent.setClass(context, PointPublicActivity::class.java)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }

        /**
         * 跳转到订单详情界面
         */
        @JvmStatic
        fun startOrderDetails(context: Context, orderId: Int, isVirtual: Boolean) {
            val intent = Intent()
            intent.setClass(context, PointPublicActivity::class.java)
            intent.putExtra("action", ORDER_DETAILS)
            intent.putExtra("orderId", orderId)
            intent.putExtra("isVirtual", isVirtual)
            context.startActivity(intent)
        }

        /**
         * A null address is allowed and reaches EditAddressFragment.newInstance as null.
         */
        fun startAddress(context: Context, address: Address?) {
            val intent = Intent()
            intent.setClass(context, PointPublicActivity::class.java)
            intent.putExtra("action", ADDRESS_EDIT)
            intent.putExtra("address", address)
            context.startActivity(intent)
        }

        /**
         * The SETTLEMENT branch reads goods back as a Parcelable and asserts that it is non-null.
         */
        fun startSettlement(context: Context, goods: Goods) {
            val intent = Intent()
            intent.setClass(context, PointPublicActivity::class.java)
            intent.putExtra("action", SETTLEMENT)
            intent.putExtra("goods", goods)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        // A missing action yields -1, which matches no code and falls through to the empty else
        // branch.
        when (intent.getIntExtra("action", -1)) {
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved, though the change can then be lost on restore.
            ORDER_LIST -> supportFragmentManager
                    .beginTransaction()
                    .replace(android.R.id.content, OrderListFragment.newInstance())
                    .commitAllowingStateLoss()
            INVITE_FILL_FRIEND -> {
                val money = intent.getFloatExtra("money", 0f)
                // Throws if the extra is absent, for example when the screen is opened through
                // quickStart with INVITE_FILL_FRIEND.
                val coinDes = intent.getStringExtra("coinDes")!!
                supportFragmentManager
                        .beginTransaction()
                        .replace(android.R.id.content, FillInfoFragment.newInstance(money, coinDes))
                        .commitAllowingStateLoss()
            }
            ORDER_DETAILS -> {
                // A missing extra gives -1 and false, and these reach the fragment unchanged.
                val orderId = intent.getIntExtra("orderId", -1)
                val isVirtual = intent.getBooleanExtra("isVirtual", false)
                supportFragmentManager
                        .beginTransaction()
                        .replace(android.R.id.content, OrderDetailsFragment.newInstance(orderId, isVirtual))
                        .commitAllowingStateLoss()
            }
            ADDRESS_EDIT -> {
                val address: Address? = intent.getParcelableExtra("address")
                supportFragmentManager
                        .beginTransaction()
                        .replace(android.R.id.content, EditAddressFragment.newInstance(address))
                        .commitAllowingStateLoss()
            }
            SETTLEMENT -> {
                // Throws if no goods extra was put, which happens only when the screen is not
                // opened through startSettlement.
                val goods: Goods = intent.getParcelableExtra("goods")!!
                supportFragmentManager
                        .beginTransaction()
                        .replace(android.R.id.content, SettlementFragment.newInstance(goods))
                        .commitAllowingStateLoss()
            }
            else -> {
            }
        }
    }
}
