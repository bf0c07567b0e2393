/*
 * Shows a guide step with no highlighted area. Its rect is empty, it inflates a fixed layout into
 * the parent, and it reuses the inherited default background drawable.
 */
package com.veldanix.points.ui.guide.piece.tools

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldanix.points.R
import com.veldanix.points.ui.guide.piece.GuidePiece

class BeginGuide : GuidePiece(Rect()) {
    override fun guideAction(parent: ViewGroup, inflater: LayoutInflater): View {
        // Because attachToRoot is true, inflate returns parent itself rather than the layout's
        // root view.
        return inflater.inflate(R.layout.layout_guide_1, parent, true)
    }

    override fun getBackground(context: Context): ColorDrawable {
        return defaultBgDrawable
    }
}
