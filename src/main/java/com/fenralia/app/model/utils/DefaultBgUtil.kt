package com.fenralia.app.model.utils

import android.graphics.drawable.GradientDrawable

object DefaultBgUtil {
    /** A solid rectangle in [color] with corners of [radiusPx]. */
    fun generateRoundShapeDrawable(radiusPx: Int, color: Int): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = radiusPx.toFloat()
            setColor(color)
        }
}
