/*
 * Binds one comment row: the commenter's avatar, name, time, supporter count, comment text and the
 * title of the article the comment refers to.
 */
package com.fenralia.app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.RePingBean

class RePingAdapter(layoutResId: Int) :
    BaseQuickAdapter<RePingBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: RePingBean?) {

        val logoImageView = helper.getView<ImageView>(R.id.img_logo)
        val nameTextView = helper.getView<TextView>(R.id.text_name)
        val timeTextView = helper.getView<TextView>(R.id.text_time)
        val numberTextView = helper.getView<TextView>(R.id.text_number)
        val titleTextView = helper.getView<TextView>(R.id.text_title)
        val yuanwenTextView = helper.getView<TextView>(R.id.text_yuanwen)

        item?.let {

            // The default_head drawable is passed to the avatar load as its placeholder image.
            val drawable = mContext.resources.getDrawable(R.drawable.default_head)
            GlideUtils.loadUrl(it.avatar, logoImageView, null, drawable)
            nameTextView.text = it.nickName
            timeTextView.text = it.addTime
            // supporterCount is turned into a String because setText with an Int would look it up
            // as a string resource id.
            numberTextView.text = it.supporterCount.toString()
            titleTextView.text = it.content
            // The article title is shown after a fixed label prefix.
            yuanwenTextView.text = "原文：" + it.articleTitle

        }


    }
}
