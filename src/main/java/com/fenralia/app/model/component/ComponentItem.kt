package com.fenralia.app.model.component

/** A home-page component: its id on the server and its element JSON array. */
class ComponentItem {
    var id: Long = 0
    var element: String? = null
}
