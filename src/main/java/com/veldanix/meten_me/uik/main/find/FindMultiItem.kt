/*
 * Pairs any data with an adapter item type, reported as itemType for lists with several row types.
 */
package com.veldanix.meten_me.uik.main.find

import com.chad.library.adapter.base.entity.MultiItemEntity

class FindMultiItem<T> constructor(val type: Int, val data: T) : MultiItemEntity {
    override val itemType: Int
        get() = this.type
}
