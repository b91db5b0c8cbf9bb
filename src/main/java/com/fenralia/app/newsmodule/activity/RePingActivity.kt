/*
 * Shows a paged list of RePingBean items loaded through HotDataInvoker, with pull-to-refresh and
 * load-more on the same refresh layout. The page counter drives every request: refresh sets it to
 * 1, load-more raises it, and getData sends it with this activity as the callback. Results return
 * through onSuccess or onFailed, which end both refresh indicators; page 1 replaces the adapter's
 * items and later pages append. Tapping a row turns it into an ArticleItem and hands it to
 * NewsItemClickUtils to open.
 */
package com.fenralia.app.newsmodule.activity

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.adapter.RePingAdapter
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.RePingBean
import com.fenralia.app.newsmodule.model.RepingResult
import com.fenralia.app.newsmodule.utils.HotDataInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RePingActivity : BaseBackActivity(), OnRefreshListener, OnLoadMoreListener,
    HotDataInvoker.RepingCallback {
    var invoker : HotDataInvoker?=null
    var mAdapter: RePingAdapter?=null
    /**
     * Page number sent with each request, starting at 1; onSuccess reads it to choose between
     * replacing and appending, so it must still hold the requested page when the callback arrives.
     */
    var page=1
    override fun getLayoutResID(): Int {
      return R.layout.activity_re_ping
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before init so the adapter and listeners exist before the first request's
        // result reaches mAdapter.
        initView();
        init()
    }

    private fun init() {
        invoker= HotDataInvoker()
        getData()
    }

    private fun getData() {
        // Asks for the current page and passes this activity, so the result comes back through
        // onSuccess or onFailed.
        invoker?.getRePingList(page,this);
    }

    private fun initView() {
        setTitle("热评")
        mTitlebar_name.setTextColor(Color.BLACK)
        loadingView = Utility.findViewById(mRootView, R.id.loadingLayout)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        mAdapter= RePingAdapter(R.layout.item_reping_list)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_content))
        // Copies the tapped bean's type, title and id into a fresh ArticleItem and opens it with
        // an empty CatalogItem.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean=adapter.getItem(position) as RePingBean
            val articleItem = ArticleItem()
            articleItem.setType(bean.articleType)
            articleItem.setTitle(bean.articleTitle)
            articleItem.setId(bean.articleId)
            val configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
            // Big-image style is on only when the server config's content_list_images value equals
            // "4".
            articleItem.isBigImageStyle = "4".equals(configInfo.getContent_list_images())
            NewsItemClickUtils.OpenItemNewsHandle(this, bean.articleType, articleItem, CatalogItem())
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
       // Going back to 1 makes onSuccess replace the list instead of appending to it.
       page=1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
      // After pages 1 and 2 have loaded, this makes it 3; if that request fails, onFailed sets it
      // back to 2.
      page++
        getData()
    }

    override fun onSuccess(data: RepingResult?) {
        // Both indicators are ended whichever gesture started the request.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // With page 1 the adapter's items are replaced; with page 3 the new items are added after
        // the ones already shown.
        if (page==1){
            mAdapter?.setNewData(data?.data?.getMeta()!!)
        }else{
            mAdapter?.addData(data?.data?.getMeta()!!)
        }
    }

    override fun onFailed(msg: String?) {
        // The indicators are reset and the list keeps its current items; a failed later page
        // goes back off the counter, so the next load-more asks for it again.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (page>1) page--
    }
}
