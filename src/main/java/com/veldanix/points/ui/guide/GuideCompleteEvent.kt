/*
 * Event holding a fixed Int tag; two tag constants are declared alongside it.
 */
package com.veldanix.points.ui.guide

const val GUIDE_INDEX_COMPLETE = 0
const val GUIDE_COIN_COLLECT = 1

class GuideCompleteEvent constructor(tag:Int){
    val tag: Int

    init {
        this.tag = tag
    }
}
