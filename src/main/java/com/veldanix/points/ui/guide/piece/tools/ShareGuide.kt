/*
 * Builds a guide step that dims the whole screen except a rounded hole around a target area, and
 * places a guide layout just below that hole. getBackground widens the inherited rect in place and
 * hands it to GuideDrawable, which copies it once. guideAction then reads rect.bottom for the top
 * margin, so getBackground must run first for the layout to sit under the widened hole. Each
 * further getBackground call widens the rect again.
 */
package com.veldanix.points.ui.guide.piece.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

class ShareGuide(rect: Rect) : GuidePiece(rect) {

    override fun getBackground(context: Context): Drawable {
        // The rect grows by 5dp on each horizontal side and 2dp on each vertical side, so the hole
        // leaves a small margin around the target.
        val v5 = DensityUtils.dip2px(context, 5f)
        val h5 = DensityUtils.dip2px(context, 2f)
        rect.left -= v5
        rect.right += v5
        rect.top -= h5
        rect.bottom += h5
        return GuideDrawable(rect)
    }

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        // Passing parent as root attaches the layout and returns parent itself, not the inflated
        // child.
        val result = inflater.inflate(R.layout.layout_guide_3, parent)
        // The cast throws ClassCastException unless parent's own layout params support margins.
        // Reassigning the params afterwards makes the new margin take effect.
        val mlp = parent.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = rect.bottom + DensityUtils.dip2px(parent.context, 10f)
        parent.layoutParams = mlp
        return result

    }

    /**
     * The rect is copied into mRect at construction, so later changes to the rect do not move the
     * hole.
     */
    inner class GuideDrawable(rect: Rect) : Drawable() {

        private val mRect = RectF()

        init {
            mRect.set(rect)
        }

        override fun draw(canvas: Canvas) {
            val paint = Paint()
            val width = canvas.width.toFloat()
            val height = canvas.height.toFloat()
            // The offscreen layer confines CLEAR to this drawable's pixels, so the hole shows what
            // lies beneath instead of punching through the window.
            val layer =
                canvas.saveLayer(0f, 0f, width, height, null, Canvas.ALL_SAVE_FLAG)
            // 绘制背景
            paint.color = BG_DEFAULT_COLOR
            canvas.drawRect(0f, 0f, width, height, paint)
            // 挖空目标圆角矩形
            val cxy = mRect.bottom - mRect.top
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.color = Color.TRANSPARENT
            canvas.drawRoundRect(mRect, cxy, cxy, paint)
            paint.xfermode = null
            //还原画布
            canvas.restoreToCount(layer)
        }

        /**
         * Alpha and color filters are ignored, and getOpacity reports TRANSPARENT whatever is
         * drawn.
         */
        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        override fun getOpacity(): Int {
            return PixelFormat.TRANSPARENT
        }
    }
}
