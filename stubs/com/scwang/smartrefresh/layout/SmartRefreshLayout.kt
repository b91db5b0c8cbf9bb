// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry
// serves: only the members this module calls, written from its callers.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Wraps one scrolling child. Pulling down while the child is at its top, or up while it is at its end, by at
 * least 60dp and letting go starts a refresh or a load-more; the child follows the finger while dragging.
 * A started refresh or load-more runs until finishRefresh() or finishLoadMore(); no other starts meanwhile.
 */
open class SmartRefreshLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    RefreshLayout {

    private val threshold = 60 * resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var refreshEnabled = true
    private var loadMoreEnabled = false
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var refreshing = false
    private var loading = false
    private var downY = 0f
    /** 1 while pulling down, -1 while pulling up, 0 when not pulling. */
    private var pull = 0

    fun setEnableRefresh(enabled: Boolean) {
        refreshEnabled = enabled
    }

    fun setEnableLoadMore(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    fun finishRefresh() {
        refreshing = false
    }

    fun finishLoadMore() {
        loading = false
    }

    /** Starts a refresh without a gesture. */
    fun autoRefresh() {
        if (!refreshing && !loading && refreshEnabled) startRefresh()
    }

    private fun startRefresh() {
        refreshing = true
        refreshListener?.onRefresh(this)
    }

    private fun startLoadMore() {
        loading = true
        loadMoreListener?.onLoadMore(this)
    }

    /** The direction a finger travel of [dy] may pull in now, or 0. */
    private fun pullFor(dy: Float): Int {
        val content = getChildAt(0)
        return when {
            refreshing || loading -> 0
            dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1) -> 1
            dy < -touchSlop && loadMoreEnabled && !content.canScrollVertically(1) -> -1
            else -> 0
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pull = 0
            }
            MotionEvent.ACTION_MOVE -> pull = pullFor(ev.y - downY)
        }
        return pull != 0
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val dy = ev.y - downY
        val content = getChildAt(0)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (pull == 0) pull = pullFor(dy)
                // The child follows half the finger's travel, in the pull's direction only.
                content.translationY = if (pull * dy > 0) dy / 2 else 0f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                content.translationY = 0f
                if (ev.actionMasked == MotionEvent.ACTION_UP && pull * dy >= threshold) {
                    if (pull > 0) startRefresh() else startLoadMore()
                }
                pull = 0
            }
        }
        // Keeps the gesture once it reached this layout.
        return true
    }
}
