/*
 * Pairs a presenter that fetches the city list with a view that receives either the loaded address
 * data or a failure message.
 */
package com.veldanix.points.ui.goods.details.city

import com.veldanix.meten.BasePresenter
import com.veldanix.points.entity.ChainAddress

interface AddressPickContract{
    interface Presenter:BasePresenter{
        fun getCity()
    }

    interface View{
        fun getChinaCitySucceed(result: ChainAddress)
        fun getChinaCityFailure(msg: String)
        fun setPresenter(presenter: Presenter)
    }
}
