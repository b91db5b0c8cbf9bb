package com.gardavia.view.wheel

/** A wheel row: [label] is shown, [value] is what choosing it means. */
class XWheelMod(val label: String, val value: Long) {
    override fun toString() = label
}
