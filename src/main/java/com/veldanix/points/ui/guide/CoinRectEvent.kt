/*
 * Holds a nullable Rect, set from the constructor and reassignable later.
 */
package com.veldanix.points.ui.guide

import android.graphics.Rect

class CoinRectEvent constructor(rect: Rect?) {
    var rect: Rect? = null

    init {
        this.rect = rect
    }
}
