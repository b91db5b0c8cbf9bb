package com.fenralia.app.model.news

/** Receives the article that the server answers for an id. */
class ArticleItemReciver {
    var articleItem: ArticleItem? = null
}
