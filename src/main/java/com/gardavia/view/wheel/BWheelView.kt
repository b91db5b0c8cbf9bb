/*
 * Bottom sheet with three wheels for picking a moment within the last 31 days: day, hour and
 * minute. onViewCreated fills dayList with local-midnight timestamps and fills hourList and
 * minuteList with millisecond offsets. Each list goes to its wheel through an anonymous
 * WheelAdapter. The TIME or TIME_STAMP argument only preselects the hour and minute, and the day
 * wheel always starts on today. On submit, the three chosen values are summed into one epoch time
 * in milliseconds, passed to listener, and the sheet closes.
 */
package com.gardavia.view.wheel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.hebei.adapter.WheelAdapter
import com.hebei.view.WheelViewX
import com.fenralia.app.model.fragment.LBottomSheetFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BWheelView : LBottomSheetFragment() {

    /**
     * Each entry pairs a label with the epoch millis of that day's local midnight. Index 30 is
     * today.
     */
    val dayList = mutableListOf<XWheelMod>()
    /**
     * Index i holds i hours in milliseconds, so a wheel index equals the hour of day.
     */
    val hourList = mutableListOf<XWheelMod>()
    /**
     * Index i holds i minutes in milliseconds, so a wheel index equals the minute.
     */
    val minuteList = mutableListOf<XWheelMod>()
    /**
     * Set by the caller. If it is still null when submit is pressed, the selection is dropped and
     * the sheet simply closes.
     */
    var listener: OnSelectedListener? = null

    override fun draggable(): Boolean {
        return false
    }

    override fun onLayoutRes(): Int {
        return R.layout.micro_live_wheel_view_layout
    }

    override fun onViewCreated(mRootView: View) {

        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val date = Date()
        // By default the current hour and minute are preselected. The arguments below can override
        // them.
        var hour = cal[Calendar.HOUR_OF_DAY]
        var minute = cal[Calendar.MINUTE]

        // TIME must match yyyy-MM-dd HH:mm:ss. Only its hour and minute are used, and a parse
        // failure is printed and leaves the current time in place.
        arguments?.getString("TIME")?.let {
            try {
                val cal1 = Calendar.getInstance()
                cal1.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it)!!
                hour = cal1[Calendar.HOUR_OF_DAY]
                minute = cal1[Calendar.MINUTE]
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Bundle.getLong returns 0 for a missing key, so 0 counts as absent. This block runs after
        // TIME, so a non-zero stamp wins over TIME.
        arguments?.getLong("TIME_STAMP")?.let {
            if (it != 0L) {
                try {
                    val cal1 = Calendar.getInstance()
                    cal1.time = Date(it)
                    hour = cal1[Calendar.HOUR_OF_DAY]
                    minute = cal1[Calendar.MINUTE]
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        arguments?.getString("TITLE")?.let {
            requireView().findViewById<TextView>(R.id.titleView).text = it
        }

        // Formatting today as yyyy-MM-dd and parsing it back sets the Calendar to today's local
        // midnight. Its day of year is the base for the loop.
        cal.time = sdf.parse(sdf.format(date))!!
        val doy = cal[Calendar.DAY_OF_YEAR]

        // Builds 31 entries, index 0 being 30 days ago and index 30 today. A negative DAY_OF_YEAR
        // rolls back into the previous year because Calendar is lenient by default, so each entry
        // starts again from today's midnight.
        for (i in 30 downTo 0) {
            cal.time = sdf.parse(sdf.format(date))!!
            // Example: with doy 5 and i 30, the value is -25, which lands on 6 December of a
            // previous 365-day year.
            cal[Calendar.DAY_OF_YEAR] = doy - i
            // Calendar.MONTH counts from zero, hence the +1 for display.
            val month = cal[Calendar.MONTH] + 1
            val day = cal[Calendar.DAY_OF_MONTH]
            // Today's entry gets a fixed label instead of a month and day.
            if (i == 0) {
                dayList.add(XWheelMod("今天", cal.time.time))
            } else {
                dayList.add(XWheelMod("${month}月${day}日", cal.time.time))
            }

        }

        for (i in 0 until 24) {
            // Multiplying by 1000L makes the result a Long. For example, hour 23 gives 82,800,000.
            hourList.add(XWheelMod("${i}时", i * 3600 * 1000L))
        }

        for (i in 0 until 60) {
            // For example, minute 59 gives 3,540,000.
            minuteList.add(XWheelMod("${i}分", i * 60 * 1000L))
        }

        requireView().findViewById<WheelViewX>(R.id.options1).setLineSpacingMultiplier(3.2f)
        requireView().findViewById<WheelViewX>(R.id.options2).setLineSpacingMultiplier(3.2f)
        requireView().findViewById<WheelViewX>(R.id.options3).setLineSpacingMultiplier(3.2f)

        requireView().findViewById<WheelViewX>(R.id.options1).setTextSize(17F)
        requireView().findViewById<WheelViewX>(R.id.options2).setTextSize(17F)
        requireView().findViewById<WheelViewX>(R.id.options3).setTextSize(17F)


        // themeColor comes from the server config and only colors the submit text. The wheel texts
        // stay black.
        val themeColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor

        requireView().findViewById<WheelViewX>(R.id.options1).setTextColorCenter(Color.BLACK)//设置选中项的颜色
        requireView().findViewById<WheelViewX>(R.id.options2).setTextColorCenter(Color.BLACK)//设置选中项的颜色
        requireView().findViewById<WheelViewX>(R.id.options3).setTextColorCenter(Color.BLACK)//设置选中项的颜色

        requireView().findViewById<TextView>(R.id.submit).setTextColor(themeColor)

        requireView().findViewById<WheelViewX>(R.id.options1).setTextColorOut(Color.BLACK)
        requireView().findViewById<WheelViewX>(R.id.options2).setTextColorOut(Color.BLACK)
        requireView().findViewById<WheelViewX>(R.id.options3).setTextColorOut(Color.BLACK)

        // 30 is the last index of dayList, so the day wheel opens on today whatever the arguments
        // say.
        requireView().findViewById<WheelViewX>(R.id.options1).currentItem = 30
        // hour and minute serve directly as indices because each list's index equals its value.
        requireView().findViewById<WheelViewX>(R.id.options2).currentItem = hour
        requireView().findViewById<WheelViewX>(R.id.options3).currentItem = minute

        requireView().findViewById<WheelViewX>(R.id.options3).setDividerColor(Color.parseColor("#DDDDDD"))
        // Only the day wheel is set non-cyclic here. The hour and minute wheels keep the widget's
        // default.
        requireView().findViewById<WheelViewX>(R.id.options1).setCyclic(false)

        // Each adapter reads its list directly, so the lists are filled by the loops above before
        // the adapters are set.
        requireView().findViewById<WheelViewX>(R.id.options1).setAdapter(object :
            WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return dayList.size
            }

            override fun getItem(index: Int): Any {
                return dayList[index]
            }

            override fun indexOf(o: Any): Int {
                return dayList.indexOf(o)
            }
        })

        requireView().findViewById<WheelViewX>(R.id.options2).setAdapter(object :
            WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return hourList.size
            }

            override fun getItem(index: Int): Any {
                return hourList[index]
            }

            override fun indexOf(o: Any): Int {
                return hourList.indexOf(o)
            }
        })


        requireView().findViewById<WheelViewX>(R.id.options3).setAdapter(object :
            WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return minuteList.size
            }

            override fun getItem(index: Int): Any {
                return minuteList[index]
            }

            override fun indexOf(o: Any): Int {
                return minuteList.indexOf(o)
            }
        })

        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            // Each wheel's currentItem indexes its own list. The day value is a midnight
            // timestamp, and the other two values are offsets.
            val dayMillis: Long = dayList[requireView().findViewById<WheelViewX>(R.id.options1).currentItem].value
            val hourMillis: Long = hourList[requireView().findViewById<WheelViewX>(R.id.options2).currentItem].value
            val minuteMillis: Long = minuteList[requireView().findViewById<WheelViewX>(R.id.options3).currentItem].value
            // Example: today's midnight with hour 14 and minute 5 gives midnight + 50,400,000 +
            // 300,000 = midnight + 50,700,000 ms.
            listener?.onSelected(dayMillis + hourMillis + minuteMillis)
            dismiss()
        }
    }

    /**
     * Receives the chosen moment as epoch milliseconds, built from a local midnight plus the hour
     * and minute offsets.
     */
    interface OnSelectedListener {
        fun onSelected(timeStamp: Long)
    }
}
