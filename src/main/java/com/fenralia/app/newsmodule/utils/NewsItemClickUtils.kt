package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

/** Opens an article: the module has no detail screen, so its url goes to a VIEW intent. */
object NewsItemClickUtils {
    fun OpenItemNewsHandle(context: Context, type: Int, item: Parcelable, catalogItem: CatalogItem) {
        val articleItem = item as ArticleItem
        if (!TextUtils.isEmpty(articleItem.url)) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(articleItem.url)))
            return
        }
        // Comments name their article by id alone: its url comes from the server.
        DataInvokeUtil.getArticleByIdWithUid(articleItem.id.toString(), "", UserInfo.getUserInfo(context).userid, 1, 1,
            object : LoadNetworkBack<ArticleItemReciver> {
                override fun Success(obj: ArticleItemReciver?) {
                    obj?.articleItem?.let {
                        // An article that has no url here either is not fetched again.
                        if (TextUtils.isEmpty(it.url)) ToastUtil.show(context, "文章不存在")
                        else OpenItemNewsHandle(context, it.type, it, catalogItem)
                    }
                }

                override fun Failure(inputStream: Any) {
                    ToastUtil.show(context, "文章打开失败")
                }

                override fun otherData(result: String) {
                    ToastUtil.show(context, "文章不存在")
                }
            }, ArticleItemReciver())
    }
}
