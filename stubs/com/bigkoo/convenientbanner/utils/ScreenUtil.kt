// Stand-in for com.bigkoo.convenientbanner.utils.ScreenUtil (ConvenientBanner library), written from
// its caller Component46Holder: the screen width in pixels.
package com.bigkoo.convenientbanner.utils

import android.content.Context

object ScreenUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
