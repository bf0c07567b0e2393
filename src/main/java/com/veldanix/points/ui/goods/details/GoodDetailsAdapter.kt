/*
 * Lays out one goods item's description as a RecyclerView. Position 0 is a text row bound to the
 * whole GoodsDetails, and each later position is a picture row bound to one productDescImages URL.
 * Assigning goodsDetails refreshes the whole list. getItemDecoration adds bottom spacing under the
 * last row.
 */
package com.veldanix.points.ui.goods.details

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.entity.goods.GoodsDetails
import com.veldanix.points.ui.goods.details.elemt.GoodViewHolder
import com.veldanix.points.ui.goods.details.elemt.PicGoodViewHolder
import com.veldanix.points.ui.goods.details.elemt.TextGoodViewHolder

/**
 * getItemViewType returns TEXT only for position 0 and PIC for every other position.
 */
const val TEXT = 1
const val PIC = 2

class GoodDetailsAdapter(context: Context) : RecyclerView.Adapter<GoodViewHolder<*>>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    var goodsDetails: GoodsDetails? = null
        /*监听数据改变去更新ui*/
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodViewHolder<*> {
        // Any type other than TEXT gets a picture holder.
        return if (viewType == TEXT) {
            val inflate = inflater.inflate(R.layout.item_poins_good_text, parent, false)
            TextGoodViewHolder(inflate)
        } else {
            val inflate = inflater.inflate(R.layout.item_points_good_pic, parent, false)
            PicGoodViewHolder(inflate)
        }
    }

    override fun getItemCount(): Int {
        val details = goodsDetails ?: return 0
        // Three description images give 4 rows, and a null image list gives 1 text-only row. Null
        // details give 0 rows, so no binding happens before data arrives.
        return (details.productDescImages?.size ?: 0) + 1
    }

    override fun onBindViewHolder(holder: GoodViewHolder<*>, position: Int) {
        // Position p above 0 binds image p - 1, so position 1 shows index 0.
        if (position == 0) {
            (holder as TextGoodViewHolder).bindData(goodsDetails)
        } else {
            (holder as PicGoodViewHolder).bindData(goodsDetails!!.productDescImages!![position - 1].imageUrl)
        }
    }

    /**
     * 获取装饰
     * 目前装饰是最后一项底部给了一个 60 dp 的margin
     * @return 返回需要添加的 装饰
     */
    fun getItemDecoration(context: Context) = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // itemCount is read at layout time, so the spacing follows data changes. With 4 rows,
            // position 3 gets a 60 dp bottom offset and all others get 0.
            if (itemPosition == itemCount - 1) {
                outRect.bottom = DensityUtils.dip2px(context, 60F)
            } else {
                outRect.bottom = 0
            }
        }
    }

    override fun getItemViewType(position: Int) = if (position == 0) TEXT else PIC
}
