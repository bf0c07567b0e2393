/*
 * Guide step that highlights a rect with a capsule-shaped hole and places its layout directly
 * under the rect. guideAction attaches a fixed layout to parent and sets parent's top margin to
 * rect.bottom. getBackground shifts the rect 13dp right and trims 2dp from the top and bottom in
 * place, so anything reading rect afterwards sees the moved bounds.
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
import com.veldanix.meten.util.system.DensityUtils
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

class PersonInfoGuide(rect: Rect) : GuidePiece(rect) {

    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        // Because the layout is attached, inflate returns parent itself.
        val view = inflater.inflate(R.layout.layout_guide_2, parent, true)
        val params = parent.layoutParams as MarginLayoutParams
        params.topMargin = rect.bottom
        parent.layoutParams = params
        return view
    }

    override fun getBackground(context: Context): Drawable {
        val x = DensityUtils.dip2px(context, 13f)
        val y = DensityUtils.dip2px(context, 2f)
        // At density 2, a rect spanning 50..250 by 100..150 becomes 76..276 by 104..146.
        rect.left = rect.left + x
        rect.right = rect.right + x
        rect.top = rect.top + y
        rect.bottom = rect.bottom - y
        return GuideDrawable(rect)
    }

    inner class GuideDrawable // 矩形区域为胶囊形状
    (rect: Rect) : Drawable() {
        // Copies the adjusted rect's values once at construction.
        private val rectF: RectF = RectF(rect)

        override fun draw(canvas: Canvas) {
            val paint = Paint()
            val count = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            paint.color = BG_DEFAULT_COLOR
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.color = 0x00000000
            // The corner radius equals the full height, which is more than half of it, so the ends
            // come out fully rounded.
            canvas.drawRoundRect(rectF, rectF.bottom - rectF.top, rectF.bottom - rectF.top, paint)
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
