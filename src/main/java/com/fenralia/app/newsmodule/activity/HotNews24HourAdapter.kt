/*
 * Adapter over the public data list, which callers may also change directly as long as they notify
 * afterwards. Each holder inflates item_hot_news once and gets its click listener at creation;
 * binding only sets the two texts.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

/** Rows of title and summary; a tap on a row calls [itemClickListener]. */
class HotNews24HourAdapter(context: Context) : RecyclerView.Adapter<HotNews24HourAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    val data = ArrayList<ArticleItem>()
    /**
     * While this is null, taps do nothing; the holder is passed so the listener can reach the
     * row's views.
     */
    var itemClickListener: ((position: Int, item: ArticleItem, holder: ViewHolder) -> Unit)? = null

    fun getItem(position: Int): ArticleItem = data[position]

    /** Appends [list]; the whole list is redrawn, as callers may have cleared [data] just before. */
    fun addAll(list: List<ArticleItem>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(inflater.inflate(R.layout.item_hot_news, parent, false))
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than at bind time, so a recycled or moved
            // row reports the item it shows now.
            val position = holder.adapterPosition
            itemClickListener?.invoke(position, getItem(position), holder)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A null title or summary shows as empty text.
        holder.title.text = item.title
        holder.summary.text = item.summary
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.text_title)
        val summary: TextView = view.findViewById(R.id.text_summary)
    }
}
