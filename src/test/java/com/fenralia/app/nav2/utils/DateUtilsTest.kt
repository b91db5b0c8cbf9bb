/*
 * Checks the lunar month and day names DateUtils gives for Gregorian dates under Robolectric,
 * around a lunar new year and a leap month; months are passed 1-based, so 2024, 2, 10 is the lunar
 * new year's day.
 */
package com.fenralia.app.nav2.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    private fun lunar(y: Int, m: Int, d: Int) = DateUtils.getLunarMonth(y, m, d) + DateUtils.getLunarDay(y, m, d)

    @Test
    fun lunarMonthAndDayNames() {
        assertEquals("正月初一", lunar(2024, 2, 10))
        // 2023 has a leap second month.
        assertEquals("闰二月初一", lunar(2023, 3, 22))
        assertEquals("闰二月廿九", lunar(2023, 4, 19))
        assertEquals("三月初一", lunar(2023, 4, 20))
        // Dates before that new year fall in the eleventh and twelfth months of the lunar year
        // before.
        assertEquals("冬月二十", lunar(2024, 1, 1))
        assertEquals("腊月初十", lunar(2024, 1, 20))
        assertEquals("腊月十一", lunar(2024, 1, 21))
        assertEquals("腊月三十", lunar(2024, 2, 9))
    }
}
