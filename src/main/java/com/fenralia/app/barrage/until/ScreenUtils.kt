/*
 * Screen helpers: the fullscreen window flag, the display width in pixels, and dp-to-pixel
 * conversion from the display metrics.
 */
package com.fenralia.app.barrage.until

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.WindowManager

object ScreenUtils {
    /** Hides (true) or shows (false) the status bar. */
    fun full(enable: Boolean, activity: Activity) {
        if (enable) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Scales by the display density and does not round: at density 3.0, 10 dp gives 30.0 px.
     */
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
