package com.fenralia.app.nav2.utils

import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/** Today's date parts and Chinese lunar month/day names, as the e-paper header shows them. */
object DateUtils {
    private val LUNAR_MONTHS = arrayOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九")
    private val TENS = arrayOf("初", "十", "廿")

    fun getYear(): String = Calendar.getInstance().get(Calendar.YEAR).toString()

    /** Month of today with two digits, e.g. "03". */
    fun getMonth2(): String = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString().padStart(2, '0')

    fun getDay(): String = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()

    fun getLunarMonth(): String = today { y, m, d -> getLunarMonth(y, m, d) }

    fun getLunarDay(): String = today { y, m, d -> getLunarDay(y, m, d) }

    /** Lunar month of a Gregorian date (month 1..12), e.g. "正月" or "闰二月". */
    fun getLunarMonth(year: Int, month: Int, day: Int): String {
        val c = lunar(year, month, day)
        val leap = if (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        return leap + LUNAR_MONTHS[c.get(ChineseCalendar.MONTH)]
    }

    /** Lunar day of a Gregorian date, "初一" to "三十". */
    fun getLunarDay(year: Int, month: Int, day: Int): String =
        when (val d = lunar(year, month, day).get(ChineseCalendar.DAY_OF_MONTH)) {
            10 -> "初十"
            20 -> "二十"
            30 -> "三十"
            else -> TENS[d / 10] + DIGITS[d % 10 - 1]
        }

    private fun lunar(year: Int, month: Int, day: Int) =
        ChineseCalendar(GregorianCalendar(year, month - 1, day).time)

    private fun today(f: (Int, Int, Int) -> String): String {
        val c = Calendar.getInstance()
        return f(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
