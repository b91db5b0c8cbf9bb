/*
 * Shows a month calendar over a partially transparent backdrop and, for the selected day, fetches
 * a result through HotDataInvoker whose morning and evening entries fill two tappable title rows.
 * onCreate must call initView before setClickListener and setCalender, because both use the
 * lateinit views and the invoker created there. Selecting a day builds a year-month-day string and
 * calls getZaoWanBao, which shows or hides each row and rebinds its click handler for every
 * response. Tapping a row opens ZaoWanBaoActivity with that date string, posts ZanWanClose on the
 * default EventBus and finishes this screen.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.chinamcloud.project.shanshipin.bean.ZanWanClose
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult
import com.fenralia.app.newsmodule.utils.HotDataInvoker

import kotlinx.android.synthetic.main.activity_calender.*

import org.greenrobot.eventbus.EventBus

class CalenderActivity : BaseBackActivity() {
    /**
     * Created in initView; while it is null, getZaoWanBao does nothing because of the safe call.
     */
    private var invoker: HotDataInvoker? = null
    private lateinit var text_riqi: TextView
    private lateinit var text_zuixin: TextView
    private lateinit var img_shangyue: ImageView
    private lateinit var img_xiayue: ImageView
    private lateinit var empty_view: View
    private lateinit var text_zaobao: TextView
    private lateinit var text_wanbao: TextView


    override fun getLayoutResID(): Int {
        return R.layout.activity_calender
    }

    override protected fun setRootViewBackground() {
        // The colour is ARGB, so this is black with partial alpha rather than an opaque
        // background.
        mRootView.setBackgroundColor(Color.parseColor("#7C000000"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter animation; finish supplies the matching activity_top_out exit.
        overridePendingTransition(R.anim.activity_top_in, 0)
        val params: WindowManager.LayoutParams = window.attributes
        // The cutout mode field exists only from API 28, so older devices keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The modified params only take effect once they are assigned back to the window.
        window.attributes = params
        StatusBarUtil.setLightMode(this)
        initView()
        setClickListener()
        setCalender()
    }

    private fun setClickListener() {
        img_shangyue.setOnClickListener {
            calendarView.scrollToPre(true)
        }
        img_xiayue.setOnClickListener {
            calendarView.scrollToNext(true)
        }
        // Returns the calendar to today, animated.
        text_zuixin.setOnClickListener {
            calendarView.scrollToCalendar(
                calendarView.curYear,
                calendarView.curMonth,
                calendarView.curDay, true
            )
        }
        // Goes through the overridden finish, so the exit animation plays here too.
        empty_view.setOnClickListener { finish() }
    }

    private fun setCalender() {
        // The range ends at today, so later days are out of range, and the empty
        // onCalendarOutOfRange means nothing is loaded for them.
        calendarView.setRange(2000, 1, 1, calendarView.curYear, calendarView.curMonth, calendarView.curDay)
        calendarView.scrollToCalendar(
            calendarView.curYear,
            calendarView.curMonth,
            calendarView.curDay, true
        )
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            // Example: month 3, day 7 gives "-03-07", and month 11, day 25 gives "-11-25". The
            // same string is later passed to ZaoWanBaoActivity as "riqi".
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Date as yyyy-MM-dd with zero-padded month and day
                getZaoWanBao("${calendar.year}-${if (calendar.month < 10) "0" + calendar.month else calendar.month}-${if (calendar.day < 10) "0" + calendar.day else calendar.day}")
            }
        })
        // Keeps the header in step with swiping, while initView sets the first header text.
        calendarView.setOnMonthChangeListener { year, month -> text_riqi.text = "${year}年${month}月" }
        // The first request uses an empty date string, and a row tapped from this response passes
        // that empty string on as "riqi".
        getZaoWanBao("")
    }

    private fun initView() {
        invoker = HotDataInvoker()
        text_riqi = findViewById(R.id.text_riqi)
        text_zuixin = findViewById(R.id.text_zuixin)
        img_shangyue = findViewById(R.id.img_shangyue)
        img_xiayue = findViewById(R.id.img_xiayue)
        text_zaobao = findViewById(R.id.text_zaobao)
        text_wanbao = findViewById(R.id.text_wanbao)
        empty_view = findViewById(R.id.empty_view)
        text_riqi.text = "${calendarView.curYear}年${calendarView.curMonth}月"
    }

    private fun getZaoWanBao(riqi: String) {
        invoker?.getZaoWanBao(riqi, object : HotDataInvoker.ZaoWanBaoCallback {
            override fun onSuccess(data: ZaoWanBaoResult) {
                // A false state or null data hides both rows.
                if (data.state && data.data != null) {
                    // The size check guards the index 0 access below, and only the first article's
                    // title is shown.
                    if (data.data?.morning != null && data.data?.morning?.article != null && data.data?.morning?.article?.size!! > 0) {
                        text_zaobao.text = data.data!!.morning!!.article[0].article_title
                        text_zaobao.visibility = View.VISIBLE
                        text_zaobao.setOnClickListener {
                            val intent = Intent(this@CalenderActivity, ZaoWanBaoActivity::class.java)
                            intent.putExtra("isWanBao", false)
                            intent.putExtra("riqi", riqi)
                            startActivity(intent)
                            // Posted after the new activity is started and before this one
                            // finishes.
                            EventBus.getDefault().post(ZanWanClose())
                            finish()
                        }
                    } else {
                        // Clearing the listener stops a hidden row from keeping the previous day's
                        // handler, and INVISIBLE keeps its layout space.
                        text_zaobao.setOnClickListener(null)
                        text_zaobao.visibility = View.INVISIBLE
                    }
                    if (data.data?.evening != null && data.data?.evening?.article != null && data.data?.evening?.article?.size!! > 0) {
                        text_wanbao.text = data.data!!.evening!!.article[0].article_title
                        text_wanbao.visibility = View.VISIBLE
                        text_wanbao.setOnClickListener {
                            val intent = Intent(this@CalenderActivity, ZaoWanBaoActivity::class.java)
                            intent.putExtra("isWanBao", true)
                            intent.putExtra("riqi", riqi)
                            startActivity(intent)
                            EventBus.getDefault().post(ZanWanClose())
                            finish()
                        }
                    } else {
                        text_wanbao.setOnClickListener(null)
                        text_wanbao.visibility = View.INVISIBLE
                    }
                } else {
                    text_zaobao.setOnClickListener(null)
                    text_zaobao.visibility = View.INVISIBLE
                    text_wanbao.setOnClickListener(null)
                    text_wanbao.visibility = View.INVISIBLE
                }
            }

            // A failure is handled like an unsuccessful state, with both rows hidden and
            // unclickable.
            override fun onFailed(msg: String) {
                text_zaobao.setOnClickListener(null)
                text_zaobao.visibility = View.INVISIBLE
                text_wanbao.setOnClickListener(null)
                text_wanbao.visibility = View.INVISIBLE
            }
        })
    }

    override fun finish() {
        super.finish()
        // Every exit path, whether the empty view, a row tap or back, plays activity_top_out with
        // no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.activity_top_out)
    }

    protected override fun getFitSystemWindow(): Boolean {
        return false
    }

    /**
     * A transparent status bar, together with the light mode set in onCreate.
     */
    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }
}
