/*
 * Drives the hot news screen against the test news server that setUp starts: the first page, load
 * more and pull to refresh, a failed first page retried by tapping the loading view, a failed
 * later page that keeps its rows and is asked for again, and a tapped row opening its url. The
 * view accessors look their views up on every call, so each read sees the screen as it is after
 * the last step.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.TestSupport
import com.fenralia.app.view.XSmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HotNewsActivityTest {
    private lateinit var a: HotNewsActivity
    private val loading get() = a.findViewById<TextView>(R.id.loadingLayout)
    private val list get() = a.findViewById<RecyclerView>(R.id.recycler_content)
    /**
     * The !! fails the test if the list has no adapter yet.
     */
    private val rows get() = list.adapter!!.itemCount

    @Before
    fun setUp() = TestSupport.startServer()

    /** Starts the screen; the loading state is checked before any answer can be delivered. */
    private fun start() {
        // Only create() runs here, so the loading view is checked before start, resume and visible
        // run the rest of the lifecycle.
        val c = Robolectric.buildActivity(HotNewsActivity::class.java).create()
        a = c.get()
        assertEquals(View.VISIBLE, loading.visibility)
        c.start().resume().visible()
    }

    @Test
    fun firstPageLoadMoreAndPullToRefresh() {
        start()
        // The title bar shows today's date as month and day in the default locale.
        assertEquals(SimpleDateFormat("MM月dd日", Locale.getDefault()).format(Date()),
            a.findViewById<TextView>(R.id.titlebar_name).text.toString())
        // A page holds 10 rows, so a load-more that appends one page gives 20.
        TestSupport.waitFor { rows == 10 }
        assertNotEquals(View.VISIBLE, loading.visibility)
        a.onLoadMore(a.findViewById<XSmartRefreshLayout>(R.id.refreshLayout))
        TestSupport.waitFor { rows == 20 }
        // Pulling the list down past the threshold and letting go refreshes to page 1.
        val t = SystemClock.uptimeMillis()
        // Each event has the same time t and x = 50; the finger goes down at y = 10 and moves 390
        // px before it lifts.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f,
                MotionEvent.ACTION_UP to 400f)) {
            a.findViewById<View>(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
        }
        // A refresh replaces the rows with page 1, back to 10.
        TestSupport.waitFor { rows == 10 }
    }

    @Test
    fun failedFirstPageShowsNetworkStateAndRetriesOnTap_failedLaterPageKeepsRows() {
        // The server is stopped before the screen starts, so its first fetch fails.
        TestSupport.stopServer()
        start()
        TestSupport.waitFor { loading.text.toString() == "网络异常，点击重试" }
        assertEquals(View.VISIBLE, loading.visibility)
        TestSupport.startServer()
        // Tapping the loading view retries the first page once the server is back.
        loading.performClick()
        TestSupport.waitFor { rows == 10 }
        assertNotEquals(View.VISIBLE, loading.visibility)

        TestSupport.stopServer()
        // The provider returns the activity's existing view model, so this liveData is the one the
        // screen fed.
        val viewModel = ViewModelProvider(a).get(HotNews24HourViewModel::class.java)
        a.onLoadMore(a.findViewById<XSmartRefreshLayout>(R.id.refreshLayout))
        // A state of false marks the failed load-more.
        TestSupport.waitFor { viewModel.liveData.value?.state == false }
        TestSupport.startServer()
        assertEquals(10, rows)
        assertNotEquals(View.VISIBLE, loading.visibility)
        // The failed page is asked for again, not skipped.
        a.onLoadMore(a.findViewById<XSmartRefreshLayout>(R.id.refreshLayout))
        TestSupport.waitFor { rows > 10 }
        // Waiting for any growth and then checking for exactly 20 shows that one page of 10 was
        // added.
        assertEquals(20, rows)
    }

    @Test
    fun tappingRowOpensItsUrl() {
        start()
        // Rows exist as children only once the list has laid them out.
        TestSupport.waitFor { list.childCount > 0 }
        list.getChildAt(0).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The started intent's data is the first item's url.
        assertEquals((list.adapter as HotNews24HourAdapter).getItem(0).url, intent.dataString)
    }
}
