/*
 * Binds one Goods item to a list cell by loading its picture, showing its name, an optional market
 * price and a price line with an optional coin icon, and making the cell open the details screen
 * for that product. The picture URL is passed through XOSSUtils.getResizeWH only once the image
 * view has a measured size. Every visual branch sets both of its states, so a recycled cell never
 * keeps the previous item's price row or icon.
 */
package com.veldanix.points.ui.goods.f

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldanix.meten.GlideApp
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.XOSSUtils
import com.veldanix.points.entity.goods.Goods
import com.veldanix.points.marketPriceDes
import com.veldanix.points.thirdPayAmountDes
import com.veldanix.points.walletPayAmountDes
import com.veldanix.points.ui.goods.details.GoodDetailsActivity

/**
 * 商品信息展示
 */
class GoodsViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val ivPic: ImageView = itemView.findViewById(R.id.iv_pic)
    private var tvName = itemView.findViewById<TextView>(R.id.tv_name)
    private var tvExpense = itemView.findViewById<TextView>(R.id.tv_expense)
    private var tvMarketPrice = itemView.findViewById<TextView>(R.id.tv_market_price)
    private var size = DensityUtils.dip2px(itemView.context, 18f)

    fun binData(goods: Goods) {
        // On a first bind the view is often not laid out yet and reports 0, so the raw
        // productImageUrl is loaded instead of a resized one.
        val resizeWH: String = if (ivPic.measuredWidth > 0 && ivPic.measuredHeight > 0) {
            XOSSUtils.getResizeWH(
                itemView.context,
                ivPic.measuredWidth,
                ivPic.measuredHeight,
                goods.productImageUrl
            )
        } else {
            goods.productImageUrl
        }
        GlideApp
            .with(ivPic)
            .load(resizeWH)
            .placeholder(R.drawable.image_goods_placeholder)
            .error(R.drawable.image_goods_placeholder)
            .fallback(R.drawable.image_goods_placeholder)
            .into(ivPic)

        tvName.text = goods.productName
        // A zero or negative marketPrice hides the row with GONE, so it takes no space.
        if (goods.marketPrice > 0) {
            tvMarketPrice.visibility = View.VISIBLE
            tvMarketPrice.text = "市场价格：${goods.marketPriceDes}元"
        } else {
            tvMarketPrice.visibility = View.GONE
        }

        // Coin icon for the wallet part of the price: 1 silver, 2 gold, 3 diamond
        val amountType = goods.amountType
        // Unknown amountType values map to -1. takeIf then discards them, and also any item with
        // no wallet amount, so the elvis branch clears a stale icon.
        when (amountType) {
            1 -> R.mipmap.ic_points_coin_silver
            2 -> R.mipmap.ic_points_coin_gold
            3 -> R.mipmap.ic_points_coin_diamond
            else -> -1
        }.takeIf { it != -1 && goods.walletPayAmount > 0 }?.let {
            val drawable = itemView.resources.getDrawable(it)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // 18dp size converted to pixels first.
            drawable.setBounds(0, 0, size, size)
            tvExpense.setCompoundDrawables(drawable, null, null, null)
        } ?: {
            tvExpense.setCompoundDrawables(null, null, null, null)
        }()

        // A wallet amount of 0 gives "T元". A third-party amount of 0 gives the wallet text alone,
        // with no 元. Otherwise the result is " W+T元" with a leading space.
        tvExpense.text = when {
            goods.walletPayAmount <= 0 -> "${goods.thirdPayAmountDes}元"
            goods.thirdPayAmount <= 0 -> goods.walletPayAmountDes
            else -> " ${goods.walletPayAmountDes + "+" + goods.thirdPayAmountDes}元"
        }
        // The listener is replaced on every bind so that it uses the productId of the goods
        // currently shown.
        itemView.setOnClickListener {
            GoodDetailsActivity.quickStart(it.context, goods.productId)
        }
    }
}
