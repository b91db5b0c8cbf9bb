package com.fenralia.app.newsmodule.model

/** One category of an e-paper page with its articles. */
class PaperBean {
    var tag_name: String? = null
    var article: List<ArticleBean>? = null

    class ArticleBean {
        var id: Long = 0
        var type: Int = 0
        var title: String? = null
        var url: String? = null
        var logo: String? = null
        var summary: String? = null
    }
}
