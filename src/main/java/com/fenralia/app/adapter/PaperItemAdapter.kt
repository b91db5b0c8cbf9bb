/*
 * Fills one article row of a paper section with the title, an HTML-rendered summary and an
 * optional logo. It also registers the share icon so that taps on it reach PaperAdapter's
 * child-click listener.
 */
package com.fenralia.app.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.PaperBean
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class PaperItemAdapter(layoutResId: Int) :
    BaseQuickAdapter<PaperBean.ArticleBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PaperBean.ArticleBean?) {

        val titleTextView = helper.getView<TextView>(R.id.text_title)
        val logoImageView = helper.getView<ImageView>(R.id.img_logo)
        val summaryTextView = helper.getView<TextView>(R.id.text_summary)

        item?.let {
            titleTextView.text = it.title
            // Html.fromHtml turns the summary's markup into styled text, so raw tags are not
            // shown.
            summaryTextView.text = Html.fromHtml(it.summary)
            // An empty or null logo hides the image so the row collapses. Otherwise the image is
            // made visible again, because a recycled view may have been hidden by an earlier item.
            if (TextUtils.isEmpty(it.logo)) {
                logoImageView.visibility = View.GONE
            } else {
                logoImageView.visibility = View.VISIBLE
                val defaultImageLoadDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                GlideUtils.loadUrl(it.logo, logoImageView, null, defaultImageLoadDrawable)
            }
        }


        // This runs even when item is null, so the share icon always forwards taps to the parent's
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.img_share)

    }
}
