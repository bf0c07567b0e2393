/*
 * Base for one guide step, holding the rect of the highlighted area and a default translucent
 * black background. PointGuide calls guideAction to add the piece's views to the overlay, then
 * getBackground for the host view's drawable.
 */
package com.veldanix.points.ui.guide.piece

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 引导帮助对象，包含引导操作对象
 */
abstract class GuidePiece(
    /**
     * 与此引导相对应的覆层中的框体位置
     */
    protected var rect: Rect
) {

    /**
     * ARGB with alpha 0x99 (153 of 255), about 60% opaque black.
     */
    val BG_DEFAULT_COLOR = Color.parseColor("#99000000")
    protected var defaultBgDrawable = ColorDrawable(BG_DEFAULT_COLOR)

    /**
     * 添加引导到父布局中，执行引导操作，
     * 一般情况下 父布局为引导遮层布局
     *
     * @param parent 父布局
     * @param inflater 布局加载器
     * @return 返回引导相关的view
     */
    abstract fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View

    /**
     * 获取当前引导的背景，同时此背景上可以有引导的操作
     */
    abstract fun getBackground(context: Context): Drawable

}
