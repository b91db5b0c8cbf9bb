/*
 * Tests the hot comments screen against the test server; setUp starts the server, launches the
 * screen and waits until rows are laid out. The tests cover how a row binds its comment, load-more
 * appending, a failed load-more that does not advance the page, refresh replacing the rows, and
 * row taps that open the commented article or show a toast when it has no url.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.adapter.RePingAdapter
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.TestSupport
import com.fenralia.app.view.XSmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RePingActivityTest {
    private lateinit var a: RePingActivity
    private val list get() = a.findViewById<RecyclerView>(R.id.recycler_content)

    @Before
    fun setUp() {
        TestSupport.startServer()
        a = Robolectric.buildActivity(RePingActivity::class.java).setup().get()
        TestSupport.waitFor { list.childCount > 0 }
    }

    /**
     * Reads a view of the first laid-out row.
     */
    private fun text(id: Int) = list.getChildAt(0).findViewById<TextView>(id).text.toString()

    @Test
    fun firstPageBindsRows_loadMoreAppends_refreshReplaces() {
        assertEquals("热评", a.findViewById<TextView>(R.id.titlebar_name).text.toString())
        val adapter = list.adapter as RePingAdapter
        assertEquals(10, adapter.itemCount)
        val first = adapter.getItem(0)!!
        assertEquals(first.nickName, text(R.id.text_name))
        // The supporter count is shown as plain number text.
        assertEquals(first.supporterCount.toString(), text(R.id.text_number))
        // The article title is prefixed with "原文：".
        assertEquals("原文：" + first.articleTitle, text(R.id.text_yuanwen))

        val layout = a.findViewById<XSmartRefreshLayout>(R.id.refreshLayout)
        // A failed load-more is asked for again by the next one, so no page is skipped.
        TestSupport.stopServer()
        a.onLoadMore(layout)
        // page reads 1 once the failed request is handled; the next load-more then brings the
        // second ten rows, 20 in all.
        TestSupport.waitFor { a.page == 1 }
        TestSupport.startServer()
        a.onLoadMore(layout)
        TestSupport.waitFor { adapter.itemCount == 20 }
        // The same item object stays at position 0, so load-more extended the list rather than
        // rebuilding it.
        assertSame(first, adapter.getItem(0))
        a.onRefresh(layout)
        // A refresh goes back to the first page's 10 rows.
        TestSupport.waitFor { adapter.itemCount == 10 }
    }

    @Test
    fun tappingRowOpensCommentedArticle() {
        list.getChildAt(0).performClick()
        // The article is fetched by its id first, so the intent starts later.
        TestSupport.waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertNotNull(intent.data)
        // The second comment's article has no url on the server either: one fetch, then a toast.
        list.getChildAt(1).performClick()
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "文章不存在" }
        // No activity was started for the second row.
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
