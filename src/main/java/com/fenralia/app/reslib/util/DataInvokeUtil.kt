package com.fenralia.app.reslib.util

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observable
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Properties

/** Calls the news server at the base_url of news_server.properties. */
object DataInvokeUtil {
    val baseUrl: String = Properties().run {
        DataInvokeUtil::class.java.getResourceAsStream("/news_server.properties").use { load(it) }
        getProperty("base_url")
    }

    @JvmStatic
    fun encode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

    /** The body of GET base_url + path; a status other than 200 is an IOException. */
    fun fetch(path: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        try {
            if (connection.responseCode != 200) throw IOException("HTTP ${connection.responseCode} for $path")
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }

    /** GET path parsed into type, fetched on an io thread and answered on the main thread. */
    @JvmStatic
    fun <T> get(path: String, type: Class<T>): Observable<T> =
        Observable.fromCallable { JSON.parseObject(fetch(path), type) }.compose(RxUtils.schedulersTransformer())

    fun getArticleByIdWithUid(
        id: String, catalogId: String, uid: String?, page: Int, pageSize: Int,
        back: LoadNetworkBack<ArticleItemReciver>, receiver: ArticleItemReciver
    ) {
        get("article?id=${encode(id)}&uid=${encode(uid)}&catalog_id=${encode(catalogId)}&page=$page&page_size=$pageSize",
            com.alibaba.fastjson.JSONObject::class.java)
            .subscribe({
                if (it.getBooleanValue("state")) {
                    receiver.articleItem = it.getObject("data", ArticleItem::class.java)
                    back.Success(receiver)
                } else {
                    back.otherData(it.toJSONString())
                }
            }, { back.Failure(it) })
    }

    fun getZiMeiTiApi(): ZiMeiTiApi = ZiMeiTiApi

    object ZiMeiTiApi {
        /** The component's data as the server answers it; the caller picks the threads. */
        fun getComponentList(id: String): Observable<JSONObject> =
            Observable.fromCallable { JSONObject(fetch("component?id=${encode(id)}")) }
    }
}
