package com.hebei.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.hebei.adapter.WheelAdapter
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Vertical picker wheel. Shows [VISIBLE_ROWS] rows of the adapter's items around [currentItem],
 * which sits in the centre between two divider lines. A vertical drag scrolls the rows; on release
 * the wheel snaps to the row nearest the centre.
 */
class WheelViewX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var adapter: WheelAdapter<*>? = null
    private var lineSpacingMultiplier = 2f
    private var textColorCenter = Color.BLACK
    private var textColorOut = Color.GRAY
    private var dividerColor = Color.LTGRAY
    private var cyclic = true

    // Scrolled distance in px since currentItem was set; positive moves the rows up.
    private var offset = 0f
    private var lastY = 0f

    var currentItem = 0
        set(value) {
            field = value
            offset = 0f
            invalidate()
        }

    init {
        setTextSize(16f)
    }

    fun setLineSpacingMultiplier(multiplier: Float) {
        lineSpacingMultiplier = multiplier
        invalidate()
    }

    /** [size] is in sp. */
    fun setTextSize(size: Float) {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        invalidate()
    }

    fun setTextColorCenter(color: Int) {
        textColorCenter = color
        invalidate()
    }

    fun setTextColorOut(color: Int) {
        textColorOut = color
        invalidate()
    }

    fun setDividerColor(color: Int) {
        dividerColor = color
        invalidate()
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    fun setAdapter(adapter: WheelAdapter<*>) {
        this.adapter = adapter
        invalidate()
    }

    private fun rowHeight(): Float {
        val fm = paint.fontMetricsInt
        return (fm.descent - fm.ascent) * lineSpacingMultiplier
    }

    /** The item index [rows] rows from the centre one: wrapped when cyclic, else null past the ends. */
    private fun indexAt(rows: Int, count: Int): Int? {
        val index = currentItem + rows
        return if (cyclic) index.mod(count) else index.takeIf { it in 0 until count }
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        val count = adapter.getItemsCount()
        if (count == 0) return
        val rowHeight = rowHeight()
        val centerY = height / 2f
        paint.color = dividerColor
        canvas.drawLine(0f, centerY - rowHeight / 2, width.toFloat(), centerY - rowHeight / 2, paint)
        canvas.drawLine(0f, centerY + rowHeight / 2, width.toFloat(), centerY + rowHeight / 2, paint)

        // The row nearest the centre is drawn at i == 0; rest is how far it is off the centre.
        val shift = (offset / rowHeight).roundToInt()
        val rest = offset - shift * rowHeight
        val fm = paint.fontMetricsInt
        for (i in -VISIBLE_ROWS / 2..VISIBLE_ROWS / 2) {
            val index = indexAt(shift + i, count) ?: continue
            val y = centerY + i * rowHeight - rest
            paint.color = if (abs(y - centerY) < rowHeight / 2) textColorCenter else textColorOut
            canvas.drawText(adapter.getItem(index).toString(), width / 2f, y - (fm.ascent + fm.descent) / 2f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val count = adapter?.getItemsCount()?.takeIf { it > 0 } ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offset += lastY - event.y
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val index = currentItem + (offset / rowHeight()).roundToInt()
                currentItem = if (cyclic) index.mod(count) else index.coerceIn(0, count - 1)
            }
        }
        return true
    }

    companion object {
        private const val VISIBLE_ROWS = 7
    }
}
