/*
 * Sends ACTION_SEND plain text, with the article title as subject, through the system chooser.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.content.Intent
import android.view.View
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem

/** Offers the article's title and url to the apps that share text. */
object ShareGridPopUtils {
    fun show(
        context: Context, articleItem: ArticleItem, catalogItem: CatalogItem,
        showCollect: Boolean, showReport: Boolean, anchor: View
    ) {
        // Kotlin writes a null title or url as the word null in the text.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, articleItem.title)
            .putExtra(Intent.EXTRA_TEXT, "${articleItem.title} ${articleItem.url}")
        // Wrapping the intent in a chooser makes the user pick a target every time instead of a
        // default app.
        context.startActivity(Intent.createChooser(send, "分享"))
    }
}
