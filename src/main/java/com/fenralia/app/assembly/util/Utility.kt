/*
 * Looks up a view by id under a given view, cast to the caller's chosen type.
 */
package com.fenralia.app.assembly.util

import android.view.View

object Utility {
    fun <T : View> findViewById(view: View, id: Int): T = view.findViewById(id)
}
