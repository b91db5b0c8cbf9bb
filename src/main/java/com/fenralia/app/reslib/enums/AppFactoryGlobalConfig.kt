package com.fenralia.app.reslib.enums

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.fenralia.app.newsmodule.R

object AppFactoryGlobalConfig {
    /** The configuration from the module's resources (main_color, content_list_images). */
    fun getAppServerConfigInfo(context: Context?): AppServerConfigInfo {
        val resources = context!!.resources
        return AppServerConfigInfo().apply {
            mainColor = resources.getColor(R.color.main_color, null)
            content_list_images = resources.getString(R.string.content_list_images)
        }
    }

    /** What an image shows while it loads or when it fails: a light grey area. */
    fun getDefaultImageLoadDrawable(): Drawable = ColorDrawable(Color.LTGRAY)
}
