/*
 * Fills one order row with the product name, quantity, a rounded product image, the creation time,
 * a total-paid line built from the payment method, and a status label whose text and colour follow
 * orderStatus. btnPay is the only view left public, and bindData shows it only for unpaid orders.
 * Both pay amounts are formatted through CoinsUtils.getNumDes before the payment text is chosen,
 * except in the fallback branch.
 */
package com.veldanix.points.ui.goods.order

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.CoinsUtils
import com.veldanix.points.R
import com.veldanix.points.entity.goods.Order
import com.veldanix.points.payCoinName

class OrderListViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvName: TextView = itemView.findViewById(R.id.tv_order_name)
    val btnPay: TextView = itemView.findViewById(R.id.btn_pay)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_order_time)
    private val tvNum = itemView.findViewById<TextView>(R.id.tv_goods_num)
    private val tvPay: TextView = itemView.findViewById(R.id.tv_total_pay)
    private val tvMark: TextView = itemView.findViewById(R.id.tv_label)
    private val ivPic: ImageView = itemView.findViewById(R.id.iv_pic)
    /**
     * This is the image corner radius: 3dp converted to pixels for RoundedCorners.
     */
    private val size = DensityUtils.dip2px(itemView.context, 3f)

    fun bindData(order: Order) {
        tvName.text = order.productName
        // A qty of 2 is shown as "x2".
        tvNum.text = "x" + order.qty
        GlideApp
            .with(ivPic)
            .load(order.productImageUrl)
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .fallback(R.drawable.image_placeholder)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(size)))
            .into(ivPic)
        tvTime.text = order.createTime

        val thirdPayAmount = CoinsUtils.getNumDes(order.thirdPayAmount)
        val walletPayAmount = CoinsUtils.getNumDes(order.walletPayAmount)

        // Methods 1 to 3 show only the wallet amount with the order's coin name. Methods 4 and 5
        // append "+<third>元". Any other method shows the raw, unformatted thirdPayAmount, and its
        // label has no colon.
        tvPay.text = when (order.paymentMethod) {
            1, 2, 3 -> {
                "共支付：${walletPayAmount}${order.payCoinName}"
            }
            4, 5 -> {
                "共支付：${walletPayAmount}${order.payCoinName}+${thirdPayAmount}元"
            }
            else -> {
                "共支付${order.thirdPayAmount}元"
            }
        }

        // Order status: 1 unpaid, 2 paid, 3 shipped, 4 completed, 5 closed
        when (order.orderStatus) {
            // Status 1 is the only case that shows btnPay. A status outside 1 to 5 changes
            // nothing, so the label, colour and button keep whatever an earlier bind of this
            // recycled row set.
            1 -> {
                tvMark.text = "未支付"
                // Each status picks its label colour from resources: unpaid uses text_i_tip, paid
                // and completed use text_title, shipped uses text_minor, and closed uses
                // text_error.
                tvMark.setTextColor(itemView.resources.getColor(R.color.text_i_tip))
                btnPay.visibility = View.VISIBLE
            }
            2 -> {
                tvMark.text = "已支付"
                tvMark.setTextColor(itemView.resources.getColor(R.color.text_title))
                btnPay.visibility = View.GONE
            }
            3 -> {
                tvMark.text = "已发货"
                tvMark.setTextColor(itemView.resources.getColor(R.color.text_minor))
                btnPay.visibility = View.GONE
            }
            4 -> {
                tvMark.text = "交易完成"
                tvMark.setTextColor(itemView.resources.getColor(R.color.text_title))
                btnPay.visibility = View.GONE
            }
            5 -> {
                tvMark.text = "已关闭"
                tvMark.setTextColor(itemView.resources.getColor(R.color.text_error))
                btnPay.visibility = View.GONE
            }
        }
    }
}
