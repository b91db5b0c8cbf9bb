package com.hebei.adapter

/** Items of a [com.hebei.view.WheelViewX]; each row shows its item's toString(). */
interface WheelAdapter<T> {
    fun getItemsCount(): Int
    fun getItem(index: Int): T
    fun indexOf(o: T): Int
}
