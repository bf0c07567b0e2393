/*
 * Shows share steps as numbered circles with an optional reward, and joins neighbouring circles
 * with gradient bars. setData adds steps and refreshes the list. onBindViewHolder colours each
 * circle by its position through getIndexColor, and StepViewHolder fills in the number, text and
 * reward. LineDecoder reads the laid-out bounds of the child views and paints bars whose end
 * colours come from the same getIndexColor, so each bar fades between the circles it joins.
 */
package com.veldanix.activities.ui.share

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.veldanix.activities.R
import com.veldanix.activities.modle.ShareStep
import com.veldanix.meten.util.system.DensityUtils
import java.util.LinkedList

class StepAdapter(private val context: Context) : RecyclerView.Adapter<StepAdapter.StepViewHolder>() {
    /**
     * Only ever appended to, so calling setData twice shows both lists one after the other.
     */
    private val inviteSteps: MutableList<ShareStep> = LinkedList()
    fun setData(result: List<ShareStep>) {
        inviteSteps.addAll(result)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_share_step, parent, false)
        return StepViewHolder(view)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(getIndexColor(position, itemCount))
        holder.tvStepNum.background = drawable
        holder.bindData(inviteSteps[position])
    }

    override fun getItemCount(): Int {
        return inviteSteps.size
    }

    class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvStepNum: TextView = itemView.findViewById(R.id.tv_step_num)
        private val tvCoin: TextView = itemView.findViewById(R.id.tv_coin_num)
        private val tvDes: TextView = itemView.findViewById(R.id.tv_des)
        fun bindData(step: ShareStep) {
            tvStepNum.text = step.id.toString()
            tvDes.text = step.name
            // A zero or negative count hides the reward with INVISIBLE, which keeps its space in
            // the layout.
            if (step.coniNum > 0) {
                tvCoin.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tvCoin, View.VISIBLE)
                // amountType 3 selects the diamond icon, and every other type shows gold.
                val drawable = ContextCompat.getDrawable(itemView.context, if (step.amountType != 3) R.mipmap.ic_points_coin_gold else R.mipmap.ic_points_coin_diamond)
                // setCompoundDrawables draws a drawable within the bounds it already has, so the
                // icon is sized to 15dp square first.
                drawable?.setBounds(0, 0, DensityUtils.dip2px(itemView.context, 15f), DensityUtils.dip2px(itemView.context, 15f))
                tvCoin.setCompoundDrawables(drawable, null, null, null)
                tvCoin.text = "x" + step.coniNum
            } else {
                tvCoin.visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(tvCoin, View.INVISIBLE)
            }
        }

    }

    /**
     * Bars are drawn 47dp from the canvas top and 7dp tall. left and right hold the bounds of the
     * two items being joined, and rect holds the bar.
     */
    class LineDecoder(private val context: Context) : RecyclerView.ItemDecoration() {
        private val left = Rect()
        private val right = Rect()
        private val rect = Rect()
        private val height = DensityUtils.dip2px(context, 7f)
        private val top = DensityUtils.dip2px(context, 47f)
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val childCount = parent.childCount
            val count = parent.adapter!!.itemCount
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val adapterPosition = parent.getChildAdapterPosition(view)
                // When the first visible child is past position 0, it also gets a bar from x = 0
                // to its own centre, leading in from the step scrolled off screen.
                if (adapterPosition > 0 && i == 0) {
                    left.left = 0
                    left.right = 0
                    parent.layoutManager!!.getDecoratedBoundsWithMargins(view, right)
                    drawableLine(c, adapterPosition, count)
                }
                parent.layoutManager!!.getDecoratedBoundsWithMargins(view, left)
                if (i + 1 < childCount) {
                    parent.layoutManager!!.getDecoratedBoundsWithMargins(parent.getChildAt(i + 1), right)
                } else {
                    // For the last visible child with steps after it, the bar ends midway between
                    // that child's right edge and the screen width. For the final step, right
                    // keeps what the previous pass left in it.
                    if (adapterPosition + 1 < parent.adapter!!.itemCount) {
                        right.left = left.right
                        right.right = DensityUtils.getScreenWidth(context)
                    }
                }
                drawableLine(c, adapterPosition, count)
            }
        }

        private fun drawableLine(c: Canvas, p: Int, count: Int) {
            // Each end is the midpoint of its rect. For example, left 0..100 and right 100..200
            // give a bar from 50 to 150.
            rect.left = left.left + (left.right - left.left) / 2
            rect.right = right.left + (right.right - right.left) / 2
            rect.top = top
            rect.bottom = top + height
            val colors = intArrayOf(getIndexColor(p, count), getIndexColor(p + 1, count))
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    colors)
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.bounds = rect
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.draw(c)
        }

    }

    companion object {
        private val startColor = intArrayOf(46, 209, 141)
        private val endColor = intArrayOf(1, 175, 219)

        /**
         * Color stepped from startColor toward endColor for the given position.
         */
        fun getIndexColor(index: Int, distance: Int): Int {
            // Each channel moves by (start − end) / distance, truncated, times index. For distance
            // 4 and index 2, red is 46 − 11·2 = 24, green is 209 − 8·2 = 193 and blue is 141 +
            // 19·2 = 179. Because the division comes first, index == distance need not land
            // exactly on endColor. A distance of 0 throws ArithmeticException.
            return Color.rgb(startColor[0] - (startColor[0] - endColor[0]) / distance * index,
                    startColor[1] - (startColor[1] - endColor[1]) / distance * index,
                    startColor[2] - (startColor[2] - endColor[2]) / distance * index)
        }
    }

}
