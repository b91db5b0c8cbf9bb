package com.fenralia.app.newsmodule.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.reslib.util.DataInvokeUtil

/** Loads pages of the 24-hour hot news; each answer, or an empty failed result, goes to [liveData]. */
class HotNews24HourViewModel : ViewModel() {
    val liveData = MutableLiveData<HotNews24HourResult>()
    val cmsNewsListBody = CmsNewsListBody()

    fun refresh() {
        cmsNewsListBody.page = 1
        load()
    }

    /** Asks for the next page, or again for the last one when that failed. */
    fun loadMore() {
        if (liveData.value?.state != false) cmsNewsListBody.page++
        load()
    }

    private fun load() {
        DataInvokeUtil.get("hotnews?page=${cmsNewsListBody.page}", HotNews24HourResult::class.java)
            .subscribe({ liveData.value = it }, { liveData.value = HotNews24HourResult() })
    }
}

/** The page the next request asks for, counted from 1. */
class CmsNewsListBody {
    var page = 1
}

/** Answer of GET hotnews; fastjson fills it through the no-arg constructor and setters. */
class HotNews24HourResult {
    var state = false
    var articleList: List<ArticleItem> = ArrayList()
}
