// Stand-in for com.jaeger.library.StatusBarUtil (StatusBarUtil library): only the light-mode call
// the activities make.
package com.jaeger.library

import android.app.Activity
import android.view.View

object StatusBarUtil {
    /** Dark status-bar icons, for screens with a light top. */
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
