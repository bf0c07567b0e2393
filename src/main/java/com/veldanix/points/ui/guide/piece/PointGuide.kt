/*
 * Steps through eight guide pieces in a fixed order, replacing the overlay's contents each time
 * and returning the background for the host view. index resumes from the saved step minus one,
 * clamped to 0..7. next() saves index + 1 before building the piece and then increments index, so
 * a restart shows the last piece again. nextTip and nextCoin build single pieces outside the
 * sequence and leave index unchanged. Every entry point first clears the container and zeroes its
 * margins.
 */
package com.veldanix.points.ui.guide.piece

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldanix.points.PointsAccountManger
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.tools.BeginGuide
import com.veldanix.points.ui.guide.piece.tools.CoinGuide
import com.veldanix.points.ui.guide.piece.tools.GoodsMsgGuide
import com.veldanix.points.ui.guide.piece.tools.LeftMsgGuide
import com.veldanix.points.ui.guide.piece.tools.PersonInfoGuide
import com.veldanix.points.ui.guide.piece.tools.RankGuide
import com.veldanix.points.ui.guide.piece.tools.ShareGuide
import com.veldanix.points.ui.guide.piece.tools.TipGuide

/**
 * 积分第一次引导帮助控制对象
 */
class PointGuide(
    private val rects: ArrayList<Rect>,
    private val contentView: ViewGroup
) {

    private var guide: GuidePiece? = null
    private val defaultDrawable = ColorDrawable(Color.parseColor("#99000000"))
    private val inflater = LayoutInflater.from(contentView.context)
    /**
     * Example: saved step 3 gives index 2, so the next call shows ShareGuide; step 0 gives -1,
     * which is clamped to 0.
     */
    private var index = PointsAccountManger.getGuideStep() - 1

    init {
        // 根据已保存的引导进度恢复位置，限制在 0..7
        if (index >= 8) {
            // A saved step of 1000 gives 999, which is clamped to 7, so hasNext() stays true and
            // RankGuide can be shown again.
            index = 7
        } else if (index < 0) {
            index = 0
        }
    }

    fun hasNext(): Boolean {
        // True for indexes 0..7; after next() runs at index 7, index becomes 8 and this turns
        // false.
        return index < 8
    }

    fun nextTip(listener: View.OnClickListener): Drawable {
        // Removes the previous piece's views so only one piece is shown at a time.
        contentView.removeAllViews()
        // 设置布局偏移
        (contentView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The container's layoutParams must be MarginLayoutParams, or this cast throws.
            topMargin = 0
            leftMargin = 0
            bottomMargin = 0
            rightMargin = 0
        }
        guide = TipGuide(listener)
        guide?.guideAction(contentView, inflater)
        // The !! cannot fail here because TipGuide was assigned just above.
        return guide?.getBackground(contentView.context)!!
    }

    fun next(): Drawable {
        contentView.removeAllViews()
        // 设置布局偏移
        (contentView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = 0
            leftMargin = 0
            bottomMargin = 0
            rightMargin = 0
        }
        // Example: at index 2 the saved step becomes 3; reopening maps 3 back to index 2 and shows
        // this piece again.
        PointsAccountManger.updateGuideStep(index + 1)
        // Indexes 1..7 use rects[index - 1]; index 0 needs no rect.
        when (index) {
            0 -> {
                // 开始界面 第一个引导
                guide = BeginGuide()
            }
            1 -> {
                // 个人信息
                guide = PersonInfoGuide(rects[0])
            }
            2 -> {
                guide = ShareGuide(rects[1])
            }
            3 -> {
                // 学习技巧
                guide = LeftMsgGuide(rects[2], R.string.points_guide_learn)
            }
            4 -> {
                // 课堂互动
                guide = LeftMsgGuide(rects[3], R.string.points_guide_action)
            }
            5 -> {
                // 学习工具
                guide = LeftMsgGuide(rects[4], R.string.points_guide_tools)
            }
            6 -> {
                // 商品信息
                guide = GoodsMsgGuide(rects[5])
            }
            7 -> {
                // 积分排行 同时完成全部引导
                guide = RankGuide(rects[6])
            }
        }

        // If index is outside 0..7, the when block assigns nothing, so the previous piece runs
        // again; defaultDrawable is used only when no piece was ever set.
        guide?.guideAction(contentView, inflater)
        index++
        return guide?.getBackground(contentView.context) ?: defaultDrawable
    }

    fun nextCoin(rect: Rect, listener: View.OnClickListener): Drawable {
        contentView.removeAllViews()
        // 设置布局偏移
        (contentView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = 0
            leftMargin = 0
            bottomMargin = 0
            rightMargin = 0
        }
        // The coin rect comes from the caller, not from rects, and index is left unchanged.
        guide = CoinGuide(rect, listener)
        guide?.guideAction(contentView, inflater)
        return guide?.getBackground(contentView.context)!!
    }

}
