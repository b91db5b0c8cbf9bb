// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder), which no
// registry serves: only the members this module calls, written from its callers.
package com.chad.library.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** The adapter that made this holder; child clicks go to its item-child listener. */
    internal lateinit var adapter: BaseQuickAdapter<*, *>

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    /** A click on child [id] calls the adapter's item-child listener with that child and this row's position. */
    fun addOnClickListener(id: Int): BaseViewHolder {
        getView<View>(id).setOnClickListener {
            adapter.onItemChildClickListener?.onItemChildClick(adapter, it, adapterPosition)
        }
        return this
    }
}
