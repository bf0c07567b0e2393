/*
 * Fills the text row of a goods detail screen from a GoodsDetails object: the price with an
 * optional coin icon, a bolded market price, the name, the sales and stock counts, and an optional
 * description. A null object leaves the views unchanged.
 */
package com.veldanix.points.ui.goods.details.elemt

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.goods.GoodsDetails
import com.veldanix.points.marketPriceDes
import com.veldanix.points.payCoinName
import com.veldanix.points.thirdPayAmountDes
import com.veldanix.points.walletPayAmountDes

class TextGoodViewHolder(itemView: View) : GoodViewHolder<GoodsDetails>(itemView) {
    /**
     * Icon edge in pixels: 22dp converted for this screen's density.
     */
    private val size = DensityUtils.dip2px(itemView.context, 22f)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
    private val tvPrice = itemView.findViewById<View>(R.id.tv_price) as TextView
    private val tvDesTitle = itemView.findViewById<TextView>(R.id.tv_title_des)
    private val tvDes = itemView.findViewById<TextView>(R.id.tv_des)
    private val tvMarketPrice = itemView.findViewById<TextView>(R.id.tv_market_price)
    private val tvSalesNum = itemView.findViewById<TextView>(R.id.tv_sales_num)
    private val tvRemain = itemView.findViewById<TextView>(R.id.tv_remain)

    override fun bindData(data: GoodsDetails?) {
        if (data != null) {

            // Picks the coin icon from the amount type; -1 marks an unknown type.
            var drawableId = when (data.amountType) {
                1 -> R.mipmap.ic_points_coin_silver
                2 -> R.mipmap.ic_points_coin_gold
                3 -> R.mipmap.ic_points_coin_diamond
                else -> -1
            }

            // The coin form needs both a known type and a positive wallet amount. For example,
            // type 2 with walletPayAmount 100 and thirdPayAmount 0 shows the gold icon and the
            // wallet amount with the coin name. A positive third amount is appended after a plus
            // with the currency unit.
            if (drawableId != -1 && data.walletPayAmount > 0) {
                val drawable = itemView.resources.getDrawable(drawableId)
                drawable.setBounds(0, 0, size, size)
                tvPrice.setCompoundDrawables(drawable, null, null, null)
                tvPrice.text = if (data.thirdPayAmount > 0) {
                    "${data.walletPayAmountDes}${data.payCoinName}+${data.thirdPayAmountDes}元"
                } else {
                    "${data.walletPayAmountDes}${data.payCoinName}"
                }
            } else {
                // Otherwise the icon is cleared, because holders are reused, and only the
                // third-party amount is shown.
                tvPrice.setCompoundDrawables(null, null, null, null)
                tvPrice.text = "${data.thirdPayAmountDes}元"
            }

            tvMarketPrice.let {
                if (data.marketPrice > 0) {
                    it.visibility = View.VISIBLE
                    val spanStr = "市场价：${"￥".plus(data.marketPriceDes)}"
                    val spanStrBuilder = SpannableStringBuilder(spanStr)
                    val boldStyle = StyleSpan(Typeface.DEFAULT_BOLD.style)
                    // Index 4 skips the four-character label, so only the currency sign and the
                    // price are bold.
                    spanStrBuilder.setSpan(boldStyle, 4, spanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.text = spanStrBuilder
                } else {
                    // INVISIBLE rather than GONE keeps the row's space in the layout.
                    it.visibility = View.INVISIBLE
                }
            }

            tvName.text = data.productName
            tvSalesNum.text = "已兑换${data.sales}件"
            tvRemain.text = "剩余${data.stock}件"

            // The title and the body are hidden together when the description is null or empty.
            if (TextUtils.isEmpty(data.productDesc)) {
                tvDesTitle.visibility = View.GONE
                tvDes.visibility = View.GONE
            } else {
                tvDes.let {
                    it.text = data.productDesc
                    it.visibility = View.VISIBLE
                }
                tvDesTitle.visibility = View.VISIBLE
            }
        }
    }
}
