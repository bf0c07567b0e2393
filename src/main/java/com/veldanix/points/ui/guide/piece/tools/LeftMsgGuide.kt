/*
 * Guide step that shows a text message below a highlighted rect and cuts a circular hole around
 * that rect. guideAction inflates a fixed layout into parent, sets its text from msgResId and
 * pushes parent down to 15dp under the rect. getBackground pads the rect in place and wraps it in
 * GuideDrawable.
 */
package com.veldanix.points.ui.guide.piece.tools

import android.content.Context
import android.graphics.Canvas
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
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

class LeftMsgGuide(rect: Rect, var msgResId: Int) : GuidePiece(rect) {

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        // When a root is given without an attach flag, inflate attaches the layout and returns
        // parent, so findViewById searches all of parent.
        val view = inflater.inflate(R.layout.layout_guide_4, parent)
        val textView = view.findViewById<TextView>(android.R.id.text1)
        // msgResId is resolved as a string resource; an id that does not exist throws
        // Resources.NotFoundException.
        textView.setText(msgResId)

        val params = parent.layoutParams as MarginLayoutParams
        // With rect.bottom 300 at density 2, the top margin is 300 + 30 = 330.
        params.topMargin = rect.bottom + DensityUtils.dip2px(parent.getContext(), 15f)
        parent.layoutParams = params
        return view
    }

    override fun getBackground(context: Context): Drawable {
        val x = DensityUtils.dip2px(context, 7f)
        val y = DensityUtils.dip2px(context, 5f)
        // Only the left edge moves out by 7dp while the right edge stays, so the hole's centre
        // shifts 3.5dp left. Top and bottom each grow by 5dp.
        rect.left = rect.left - x
        rect.top = rect.top - y
        rect.bottom = rect.bottom + y
        return GuideDrawable(rect)
    }

    private inner class GuideDrawable // 以矩形中心镂空圆形区域
        (rect: Rect) : Drawable() {
        private val rectF: RectF = RectF(rect)

        override fun draw(canvas: Canvas) {
            val paint = Paint()
            val count = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            paint.color = BG_DEFAULT_COLOR
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
            // The radius is half the longer side: a 300×50 rect gives r = 150, so the circle
            // reaches 125 beyond the rect vertically.
            val width = rectF.right - rectF.left
            val height = rectF.bottom - rectF.top
            val x = rectF.left + width / 2
            val y = rectF.top + height / 2
            val r = kotlin.math.max(width, height) / 2
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.color = 0x00000000
            canvas.drawCircle(x, y, r, paint)
            paint.xfermode = null
            canvas.restoreToCount(count)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.TRANSPARENT
        }
    }
}
