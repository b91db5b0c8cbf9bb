/*
 * Shows a paged list of articles whose title bar carries today's date, with pull-to-refresh and
 * load-more wired to HotNews24HourViewModel. Each gesture only asks the view model for data. A
 * single liveData observer then handles every result: it stops both indicators and either replaces
 * the list on page 1 or appends to it on later pages. A failure on page 1 swaps the list for a
 * network state view, and tapping that view refreshes again.
 */
package com.fenralia.app.newsmodule.activity

import android.graphics.Color
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_hot_news.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HotNewsActivity : BaseBackActivity(), OnRefreshListener, OnLoadMoreListener {
    private lateinit var adapter: HotNews24HourAdapter
    private lateinit var viewModel : HotNews24HourViewModel
    override fun getLayoutResID(): Int {
        return R.layout.activity_hot_news
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The title is today's date in month-day form using the default locale, so the fifth of
        // March shows as "03月05日".
        setTitle(SimpleDateFormat("MM月dd日", Locale.getDefault()).format(Calendar.getInstance().time))
        mTitlebar_name.setTextColor(Color.BLACK)
        loadingView = Utility.findViewById(mRootView, R.id.loadingLayout)
        // Tapping the loading or error view starts the same refresh path as a pull gesture.
        loadingView.setOnClickListener{
            onRefresh(refreshLayout)
        }
        initStateView()
        // The loading state stays up until the first liveData emission calls closeStateView.
        showStateView("loading", false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        recycler_content.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        adapter = HotNews24HourAdapter(this)
        // The click looks the item up again by position and passes its type, the item itself and a
        // new empty CatalogItem to the shared click handler.
        adapter.itemClickListener = { position, data, holder ->
            val type = adapter.getItem(position).type
            NewsItemClickUtils.OpenItemNewsHandle(this,
                type,adapter.getItem(position),CatalogItem())
        }
        recycler_content.adapter = adapter
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(HotNews24HourViewModel::class.java)
        // Each emission finishes both the refresh and the load-more indicators, whichever one
        // started the request; a null emission counts as a failure.
        viewModel.liveData.observe(this, Observer {
            closeStateView()
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            val state = (it?.state ?:false)
            if (state){
                // The page number is read from the view model when the result arrives; page 1
                // means a fresh load, so old rows are cleared before the append.
                if (viewModel.cmsNewsListBody.page == 1) adapter.data.clear()
                adapter.addAll(it.articleList)
            }else{
                // A failure on a later page leaves the items already shown untouched and shows no
                // error.
                if (viewModel.cmsNewsListBody.page == 1){
                    showStateView("network",false)
                }
            }
        })
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh fires onRefresh, which makes the first request.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }
}
