/*
 * Declares the address-saving presenter and the view that hears back with the saved address or an
 * error message.
 */
package com.veldanix.points.ui.goods.details.address

import com.veldanix.meten.BasePresenter
import com.veldanix.meten.BaseView
import com.veldanix.points.entity.Address

interface Contract{

    interface Presenter:BasePresenter{

        fun save(result:Address)

    }

    interface View:BaseView<Presenter>{

        fun saveSucceed(result:Address)
        fun saveFailure(msg:String)

    }

}
