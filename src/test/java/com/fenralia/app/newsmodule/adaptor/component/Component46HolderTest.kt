package com.fenralia.app.newsmodule.adaptor.component

import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.TestSupport
import com.fenralia.app.newsmodule.activity.RePingActivity
import com.fenralia.app.newsmodule.view.LoopPager
import com.fenralia.app.reslib.util.DataInvokeUtil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class Component46HolderTest {
    @Before
    fun setUp() {
        TestSupport.startServer()
    }

    @After
    fun tearDown() {
        TestSupport.stopServer()
    }

    @Test
    fun bindShowsTabsAndPagesAndFollowsTouches() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder = Component46Holder.createViewHolder(parent)
        val v = holder.itemView
        parent.addView(v)
        val loading = v.findViewById<View>(R.id.loadingLayout)
        val radios = listOf(R.id.radio_01, R.id.radio_02, R.id.radio_03, R.id.radio_04)
            .map { v.findViewById<RadioButton>(it) }
        val vp = v.findViewById<LoopPager>(R.id.banner).viewPager
        val w = activity.resources.displayMetrics.widthPixels
        fun layout() {
            parent.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST)
            )
            parent.layout(0, 0, w, parent.measuredHeight)
        }
        // The laid-out page view showing item i.
        fun page(i: Int): View {
            vp.setCurrentItem(i + 1, false)
            layout()
            return (0 until vp.childCount).map { vp.getChildAt(it) }.first { it.left == vp.scrollX }
        }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun up(r: RadioButton) = r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val base = DataInvokeUtil.baseUrl
        val element = JSONArray(listOf(118, 117, 119, 120).mapIndexed { i, type ->
            JSONObject().put("type", type).put("title", "栏目$i").put("id", i + 1)
                .put("url", "https://example.invalid/x").put("icon", "${base}images/tab.png")
                .put("icon_selected", "${base}images/tab_on.png")
        }).toString()
        val item = ComponentItem().apply { id = 46; this.element = element }

        holder.bindViewHolder(item)
        assertEquals(View.VISIBLE, loading.visibility)
        TestSupport.waitFor { loading.visibility == View.GONE }
        layout()
        radios.forEach { assertEquals(w / 4, it.width); assertEquals(w / 4, it.height) }

        val news = page(0)
        assertTrue(news.text(R.id.tv_title_01).startsWith("要闻") && news.text(R.id.tv_title_02).startsWith("要闻"))
        fun paper() = page(1).let { p ->
            listOf(R.id.tv_title_01, R.id.tv_title_02, R.id.tv_title_03).map { p.findViewById<TextView>(it) }
        }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        val paper = paper()
        assertTrue(paper[0].startsWith("晚报") && paper.all { it.startsWith("晚报") || it.startsWith("早报") })
        val politics = page(2)
        assertTrue((politics.text(R.id.tv_title_01) + politics.text(R.id.tv_title_02)).contains("匿名用户："))
        assertEquals("读者甲", page(3).text(R.id.text_name))
        // Away to the fourth page and back: the morning-evening page keeps its titles.
        assertEquals(paper, paper())

        // An unchecked tab is checked and its page shown; paging checks the tab.
        up(radios[2])
        assertTrue(radios[2].isChecked)
        assertEquals(3, vp.currentItem)
        vp.currentItem = 2
        assertTrue(radios[1].isChecked)
        // The checked tab opens its entry; the fourth opens the hot comments.
        up(radios[1])
        assertEquals("https://example.invalid/x", shadowOf(activity).nextStartedActivity.dataString)
        up(radios[3])
        up(radios[3])
        assertEquals(RePingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A later bind refetches, back on the first tab, refilling the paper page in its own style.
        loading.visibility = View.VISIBLE
        holder.bindViewHolder(item)
        TestSupport.waitFor { loading.visibility == View.GONE }
        assertTrue(radios[0].isChecked)
        assertEquals(1, vp.currentItem)
        assertEquals(paper, paper())
        // The height checks run once a layout pass and leave no layout listener behind.
        val observer = news.findViewById<View>(R.id.tv_title_01).viewTreeObserver
        observer.dispatchOnGlobalLayout()
        val listeners = ReflectionHelpers.getField<Any>(observer, "mOnGlobalLayoutListeners")
        assertEquals(0, ReflectionHelpers.callInstanceMethod<Int>(listeners, "size"))

        // Bound to another item, as a recycled holder is, it takes that item's entries.
        holder.bindViewHolder(ComponentItem().apply { id = 46; this.element = element.replace("/x", "/y") })
        TestSupport.waitFor { loading.visibility == View.GONE }
        up(radios[0])
        assertEquals("https://example.invalid/y", shadowOf(activity).nextStartedActivity.dataString)
    }
}
