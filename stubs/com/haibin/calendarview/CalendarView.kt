// Stand-in for com.haibin.calendarview.CalendarView (CalendarView library): a one-month grid that
// CalenderActivity pages, limits to a range and picks days from.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Calendar as JCalendar

/**
 * Draws a weekday header row and six week rows (Sunday first) of the shown month. The selected
 * day gets a filled circle; days outside the range are greyed and cannot be picked.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar)
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean)
    }

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    val curYear: Int
    val curMonth: Int
    val curDay: Int

    // Shown month (1..12), selected day as yyyyMMdd (0 = none), range as yyyyMMdd keys.
    private var year: Int
    private var month: Int
    private var selected = 0
    private var minKey = 0
    private var maxKey = Int.MAX_VALUE
    private var selectListener: OnCalendarSelectListener? = null
    private var monthListener: OnMonthChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.density
    }

    init {
        val today = JCalendar.getInstance()
        curYear = today.get(JCalendar.YEAR)
        curMonth = today.get(JCalendar.MONTH) + 1
        curDay = today.get(JCalendar.DAY_OF_MONTH)
        year = curYear
        month = curMonth
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        selectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) {
        monthListener = listener
    }

    fun setRange(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
        minKey = key(minYear, minMonth, minDay)
        maxKey = key(maxYear, maxMonth, maxDay)
        invalidate()
    }

    /** Pages one month back unless that month lies wholly before the range. No animation here. */
    @Suppress("UNUSED_PARAMETER")
    fun scrollToPre(smooth: Boolean) {
        val m = year * 12 + month - 2
        if ((m / 12) * 100 + m % 12 + 1 >= minKey / 100) show(m / 12, m % 12 + 1)
    }

    /** Pages one month on unless that month lies wholly after the range. */
    @Suppress("UNUSED_PARAMETER")
    fun scrollToNext(smooth: Boolean) {
        val m = year * 12 + month
        if ((m / 12) * 100 + m % 12 + 1 <= maxKey / 100) show(m / 12, m % 12 + 1)
    }

    /** Shows the day's month and selects the day, reporting it as not clicked. */
    @Suppress("UNUSED_PARAMETER")
    fun scrollToCalendar(year: Int, month: Int, day: Int, smooth: Boolean) {
        show(year, month)
        selected = key(year, month, day)
        invalidate()
        selectListener?.onCalendarSelect(calendar(year, month, day), false)
    }

    private fun show(year: Int, month: Int) {
        if (year == this.year && month == this.month) return
        this.year = year
        this.month = month
        invalidate()
        monthListener?.onMonthChange(year, month)
    }

    private fun key(year: Int, month: Int, day: Int) = year * 10000 + month * 100 + day

    private fun calendar(year: Int, month: Int, day: Int) =
        Calendar().also { it.year = year; it.month = month; it.day = day }

    /** Column (0 = Sunday) of the shown month's first day, and the month's length. */
    private fun firstColumn(): Int = monthStart().get(JCalendar.DAY_OF_WEEK) - 1

    private fun monthLength(): Int = monthStart().getActualMaximum(JCalendar.DAY_OF_MONTH)

    private fun monthStart() = JCalendar.getInstance().apply { clear(); set(year, month - 1, 1) }

    override fun onDraw(canvas: Canvas) {
        val cw = width / 7f
        val ch = height / 7f
        val baseline = ch / 2 - (paint.descent() + paint.ascent()) / 2
        paint.color = Color.GRAY
        for (i in 0 until 7) canvas.drawText(WEEK[i], cw * i + cw / 2, baseline, paint)
        val first = firstColumn()
        for (d in 1..monthLength()) {
            val cell = first + d - 1
            val cx = cw * (cell % 7) + cw / 2
            val top = ch * (cell / 7 + 1)
            val k = key(year, month, d)
            if (k == selected) {
                paint.color = SELECTED
                canvas.drawCircle(cx, top + ch / 2, minOf(cw, ch) * 0.4f, paint)
            }
            paint.color = when {
                k == selected -> Color.WHITE
                k in minKey..maxKey -> Color.BLACK
                else -> Color.LTGRAY
            }
            canvas.drawText(d.toString(), cx, top + baseline, paint)
        }
    }

    /** Lifting a touch on a day cell picks that day, or reports it when out of range. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val row = (event.y / (height / 7f)).toInt() - 1
            val col = (event.x / (width / 7f)).toInt()
            val d = row * 7 + col - firstColumn() + 1
            if (row >= 0 && col in 0..6 && d in 1..monthLength()) {
                val k = key(year, month, d)
                if (k in minKey..maxKey) {
                    selected = k
                    invalidate()
                    selectListener?.onCalendarSelect(calendar(year, month, d), true)
                } else {
                    selectListener?.onCalendarOutOfRange(calendar(year, month, d))
                }
            }
        }
        return true
    }

    private companion object {
        val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
        val SELECTED = Color.parseColor("#E53935")
    }
}
