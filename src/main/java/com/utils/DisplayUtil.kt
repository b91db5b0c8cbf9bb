/*
 * Converts dp to whole pixels, rounding to nearest for non-negative sizes.
 */
package com.utils

import android.content.Context
import com.fenralia.app.barrage.until.ScreenUtils

object DisplayUtil {
    fun dip2px(context: Context, dp: Float): Int = (ScreenUtils.dpToPx(context, dp) + 0.5f).toInt()
}
