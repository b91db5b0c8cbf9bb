package com.fenralia.app.newsmodule.model

/** A hot comment and the article it comments on. */
class RePingBean {
    var avatar: String? = null
    var nickName: String? = null
    var addTime: String? = null
    var supporterCount: Int = 0
    var content: String? = null
    var articleTitle: String? = null
    var articleType: Int = 0
    var articleId: Long = 0
}
