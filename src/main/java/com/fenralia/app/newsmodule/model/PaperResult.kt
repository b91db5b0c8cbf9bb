package com.fenralia.app.newsmodule.model

/** An e-paper page: its front article and its categories. */
class PaperResult {
    var data: Data? = null

    class Data {
        var layout_article: PaperBean.ArticleBean? = null
        var meta: List<PaperBean>? = null
    }
}
