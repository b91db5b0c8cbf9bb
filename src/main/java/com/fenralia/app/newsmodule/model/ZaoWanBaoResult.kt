/*
 * Answer of the zaowanbao call: a state flag, the paper id, and for each edition its page image,
 * page id and article titles.
 */
package com.fenralia.app.newsmodule.model

/** The morning and evening editions of one day. */
class ZaoWanBaoResult {
    var state = false
    var data: Data? = null

    class Data {
        var epaper_id: String? = null
        var morning: Edition? = null
        var evening: Edition? = null
    }

    class Edition {
        var layout_img: String? = null
        var layout_id: String? = null
        /**
         * Starts as an empty list, not null.
         */
        var article: List<Article> = ArrayList()
    }

    class Article {
        var article_title: String? = null
    }
}
