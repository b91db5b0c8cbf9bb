/*
 * Renders each PaperBean as a titled section that holds its own nested vertical list of articles.
 * For every bound row, convert builds a fresh PaperItemAdapter, attaches it to the row's
 * RecyclerView and gives it the bean's article list. Two listeners then handle taps, and both copy
 * the tapped ArticleBean into a new ArticleItem. A tap on the row opens the article through
 * NewsItemClickUtils. A tap on the share child view, which PaperItemAdapter registers, opens the
 * share popup anchored on the hosting Activity's root view.
 */
package com.fenralia.app.adapter

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.PaperBean
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class PaperAdapter(layoutResId: Int) :
    BaseQuickAdapter<PaperBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: PaperBean?) {

        val textView = helper.getView<TextView>(R.id.text_title)
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler)
        // A new inner adapter is created on every bind, so the nested list never keeps items or
        // listeners from the bean this recycled row showed before.
        val adapter = PaperItemAdapter(R.layout.layout_paper_item)
        // When item is null, the title and nested list are not touched and no listeners are
        // attached.
        item?.let {
            textView.text = it.tag_name
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            // The inner adapter is bound to this row's RecyclerView first and then receives the
            // section's articles.
            adapter.bindToRecyclerView(recyclerView)
            adapter.setNewData(it.article)
            adapter.setOnItemClickListener { adapter, view, position ->
                val articleBean: PaperBean.ArticleBean = adapter.getItem(position) as PaperBean.ArticleBean
                val articleItem = ArticleItem()
                articleItem.type = articleBean.type
                articleItem.title = articleBean.title
                articleItem.url = articleBean.url
                articleItem.logo = articleBean.logo
                articleItem.id = articleBean.id
                // The flag is true only when the server config field content_list_images equals
                // the string "4". Any other value, including null, gives false.
                articleItem.isBigImageStyle =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_images == "4"

                // An empty CatalogItem is passed alongside the ArticleItem built above.
                NewsItemClickUtils.OpenItemNewsHandle(mContext, articleBean.type, articleItem, CatalogItem())

            }

            // Fires for child views that PaperItemAdapter registers with addOnClickListener, which
            // is the share icon. It builds the same ArticleItem as the row tap and differs only in
            // what it opens.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                val articleBean: PaperBean.ArticleBean = adapter.getItem(position) as PaperBean.ArticleBean
                val articleItem = ArticleItem()
                articleItem.type = articleBean.type
                articleItem.title = articleBean.title
                articleItem.url = articleBean.url
                articleItem.logo = articleBean.logo
                articleItem.id = articleBean.id
                articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_images == "4"

                // mContext is cast to Activity to reach its window's root view, which serves as
                // the popup's anchor.
                ShareGridPopUtils.show(
                    mContext,
                    articleItem,
                    CatalogItem(),
                    true,
                    false,
                    (mContext as Activity).window.decorView.rootView
                )

            }

        }


    }
}
