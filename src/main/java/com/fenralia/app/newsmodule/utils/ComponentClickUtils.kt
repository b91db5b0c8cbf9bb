package com.fenralia.app.newsmodule.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import org.json.JSONObject

object ComponentClickUtils {
    /** Opens one element entry of a component as an article; a null entry does nothing. */
    fun OpenItemComponent(context: Context, componentItem: ComponentItem?, json: JSONObject?) {
        if (json == null) return
        val item = JSON.parseObject(json.toString(), ArticleItem::class.java)
        NewsItemClickUtils.OpenItemNewsHandle(context, item.type, item, CatalogItem())
    }
}
