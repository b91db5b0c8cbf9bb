package com.fenralia.app.newsmodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Looping pager over [items]. With n > 1 items it shows n + 2 pages: page p + 1 shows item p,
 * page 0 a copy of the last item and page n + 1 a copy of the first. Settling on a copy jumps,
 * without animation, to the real page it copies. Each page is built once per [updateLayout] and
 * kept off screen, so what its handle writes into it stays.
 */
class LoopPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnLooperPagerHandle {
        fun onLoopPageSelected(position: Int)
        fun createImageView(context: Context?, imageItem: ImageItem?): View
        fun displayImage(context: Context?, path: ImageItem?, imageView: View?)
        fun onLoopPageSelectedReallyReallyIndex(position: Int)
    }

    class ImageItem(var data: Any?)

    val viewPager = ViewPager(context)
    val items: MutableList<ImageItem> = ArrayList()
    var onLooperPagerHandle: OnLooperPagerHandle? = null

    // Pages as built by the last updateLayout.
    private var pages: List<ImageItem> = emptyList()
    private var looping = false

    private val switcher = object : Runnable {
        override fun run() {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            postDelayed(this, SWITCH_DELAY)
        }
    }

    /** While true and attached, advances one page every [SWITCH_DELAY] ms. */
    var autoSwitch = false
        set(value) {
            field = value
            removeCallbacks(switcher)
            if (value && isAttachedToWindow) postDelayed(switcher, SWITCH_DELAY)
        }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onLooperPagerHandle?.onLoopPageSelected(position)
                onLooperPagerHandle?.onLoopPageSelectedReallyReallyIndex(itemIndex(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
                val current = viewPager.currentItem
                if (state == ViewPager.SCROLL_STATE_IDLE && looping &&
                    (current == 0 || current == pages.size - 1)
                ) {
                    viewPager.setCurrentItem(itemIndex(current) + 1, false)
                }
            }
        })
    }

    fun addItem(index: Int, data: Any?) {
        items.add(index, ImageItem(data))
    }

    /** Builds the pages from [items] and shows the first item. */
    fun updateLayout() {
        looping = items.size > 1
        pages = if (looping) listOf(items.last()) + items + items.first() else items.toList()
        viewPager.offscreenPageLimit = maxOf(1, pages.size)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val handle = onLooperPagerHandle!!
                val view = handle.createImageView(context, pages[position])
                handle.displayImage(context, pages[position], view)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        if (looping) viewPager.setCurrentItem(1, false)
    }

    fun setLayoutHeight(px: Int) {
        layoutParams = layoutParams.apply { height = px }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoSwitch) postDelayed(switcher, SWITCH_DELAY)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(switcher)
        super.onDetachedFromWindow()
    }

    // Index in items of the item shown on a page.
    private fun itemIndex(page: Int): Int {
        if (!looping) return page
        val n = pages.size - 2
        return (page + n - 1) % n
    }

    companion object {
        private const val SWITCH_DELAY = 4000L
    }
}
