/*
 * Static helper that exits the app by passing the Context to ComponentUtils.quitApp.
 */
package com.veldanix.points

import android.content.Context

import com.veldanix.points.open.ComponentUtils

class QuitManager {
    companion object {

        fun exitApp(context: Context) {
            ComponentUtils.quitApp(context)
        }

    }
}
