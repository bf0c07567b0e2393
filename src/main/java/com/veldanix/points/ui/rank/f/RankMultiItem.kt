/*
 * Pairs any data value with a view type for multi-type list adapters.
 */
package com.veldanix.points.ui.rank.f

import com.chad.library.adapter.base.entity.MultiItemEntity

class RankMultiItem <T>(val type: Int, val data: T) : MultiItemEntity {
    override val itemType: Int get() = type
}
