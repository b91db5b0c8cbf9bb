// Stand-in for com.haibin.calendarview.Calendar (CalendarView library): a picked day as
// CalenderActivity reads it.
package com.haibin.calendarview

/** A day: [month] runs 1..12. */
class Calendar {
    var year = 0
    var month = 0
    var day = 0
}
