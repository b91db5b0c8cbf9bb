/*
 * Tests the morning and evening paper screen and its calendar picker against the test server. Each
 * launched controller goes into opened, so tearDown can take every screen through pause, stop and
 * destroy before the server stops. paper starts ZaoWanBaoActivity with a riqi date string and an
 * isWanBao flag; paperTitle waits for the fetched title. The tests check the date header, the
 * lunar date, which edition is shown, opening and sharing an article, the calendar link, the close
 * event, month paging, and picking a day's evening paper.
 */
package com.fenralia.app.newsmodule.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chinamcloud.project.shanshipin.bean.ZanWanClose
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.TestSupport
import com.haibin.calendarview.CalendarView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ZaoWanBaoActivityTest {
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        TestSupport.startServer()
    }

    @After
    fun tearDown() {
        // Destroying unregisters the paper screens from EventBus.
        opened.forEach { it.pause().stop().destroy() }
        TestSupport.stopServer()
    }

    /**
     * setClass keeps the caller's extras and points the intent at the screen under test.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
            .setup().also { opened.add(it) }.get()

    private fun paper(riqi: String?, isWanBao: Boolean) =
        launch(ZaoWanBaoActivity::class.java, Intent().putExtra("riqi", riqi).putExtra("isWanBao", isWanBao))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun paperTitle(riqi: String, isWanBao: Boolean): String {
        val a = paper(riqi, isWanBao)
        TestSupport.waitFor { a.text(R.id.text_title).isNotEmpty() }
        return a.text(R.id.text_title)
    }

    /** Lays the screen out and returns the first article row of the first category, if any. */
    private fun firstArticle(a: Activity): View? {
        val root = a.window.decorView
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // Category rows and their article lists share the id R.id.recycler, so the inner list is
        // looked up inside the category view.
        val category = a.findViewById<RecyclerView>(R.id.recycler).getChildAt(0) ?: return null
        return category.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
    }

    @Test
    fun eveningPaperShowsDateAndOpensArticles() {
        val a = paper("2026-12-15", true)
        // A riqi of "2026-12-15" gives the year-month header, the day of month and the lunar date.
        assertEquals("2026年12月", a.text(R.id.text_year))
        assertEquals("15", a.text(R.id.text_day))
        assertEquals("冬月初七", a.text(R.id.text_nongli))
        TestSupport.waitFor { a.text(R.id.text_title).isNotEmpty() && firstArticle(a) != null }
        // isWanBao true shows the evening edition.
        assertTrue(a.text(R.id.text_title).startsWith("晚报"))
        val row = firstArticle(a)!!
        val shadow = shadowOf(a)

        row.performClick()
        // A row click starts a VIEW intent whose data is the article url, and the share text
        // checked below contains that url.
        val view = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)

        row.findViewById<View>(R.id.img_share).performClick()
        val chooser = shadow.nextStartedActivity
        // Sharing goes through a chooser that carries the share intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(view.dataString!!))

        a.findViewById<View>(R.id.layout_time).performClick()
        // The time area opens the calendar screen.
        assertEquals(CalenderActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // Posting ZanWanClose on the default EventBus finishes the screen, which stays registered
        // until tearDown destroys it.
        EventBus.getDefault().post(ZanWanClose())
        assertTrue(a.isFinishing)
    }

    @Test
    fun editionChoiceAndTodayHeader() {
        // The morning page when asked for, or when the evening has no page image.
        assertTrue(paperTitle("2026-12-15", false).startsWith("早报"))
        assertTrue(paperTitle("2026-12-13", true).startsWith("早报"))

        val now = Calendar.getInstance()
        // A null riqi shows today's date.
        val a = paper(null, true)
        // The header pads the month to two digits, so March shows "03月".
        assertEquals("${now.get(Calendar.YEAR)}年${"%02d".format(now.get(Calendar.MONTH) + 1)}月", a.text(R.id.text_year))
        assertEquals("${now.get(Calendar.DAY_OF_MONTH)}", a.text(R.id.text_day))
    }

    @Test
    fun calendarPagesMonthsAndClosesOutside() {
        val a = launch(CalenderActivity::class.java)
        val month = Calendar.getInstance()
        fun title() = "${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月"
        // The calendar title does not pad its month.
        assertEquals(title(), a.text(R.id.text_riqi))
        // img_shangyue goes back one month, and text_zuixin returns to the current month.
        a.findViewById<View>(R.id.img_shangyue).performClick()
        month.add(Calendar.MONTH, -1)
        assertEquals(title(), a.text(R.id.text_riqi))
        a.findViewById<View>(R.id.text_zuixin).performClick()
        month.add(Calendar.MONTH, 1)
        assertEquals(title(), a.text(R.id.text_riqi))

        // A tap on the empty area outside the calendar closes it.
        a.findViewById<View>(R.id.empty_view).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun calendarDayOpensItsEveningPaper() {
        val a = launch(CalenderActivity::class.java)
        val zao = a.findViewById<TextView>(R.id.text_zaobao)
        val wan = a.findViewById<TextView>(R.id.text_wanbao)
        // First the newest editions, then a day the server lacks, then a day with both.
        TestSupport.waitFor { wan.visibility == View.VISIBLE && zao.visibility == View.VISIBLE }
        assertTrue(zao.text.startsWith("早报") && wan.text.startsWith("晚报"))
        val calendar = a.findViewById<CalendarView>(R.id.calendarView)
        // The calendar takes months 1-based, as the 2026, 12, 14 call below shows.
        calendar.scrollToCalendar(2000, 1, 1, false)
        TestSupport.waitFor { wan.visibility == View.INVISIBLE && zao.visibility == View.INVISIBLE }
        calendar.scrollToCalendar(2026, 12, 14, false)
        TestSupport.waitFor { wan.visibility == View.VISIBLE }

        // Tapping the evening label opens ZaoWanBaoActivity for that day with riqi in yyyy-MM-dd
        // form and finishes the calendar.
        wan.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ZaoWanBaoActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isWanBao", false))
        assertEquals("2026-12-14", next.getStringExtra("riqi"))
        assertTrue(a.isFinishing)
    }
}
