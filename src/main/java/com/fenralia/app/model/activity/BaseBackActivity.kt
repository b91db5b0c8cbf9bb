package com.fenralia.app.model.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenralia.app.newsmodule.R

/**
 * Base of the module's screens: sets the layout of getLayoutResID(), the title bar of
 * layout_titlebar where a layout includes it, and the loading / network-error state view.
 */
abstract class BaseBackActivity : FragmentActivity() {
    lateinit var mRootView: View
    lateinit var loadingView: View

    val mTitlebar_name: TextView
        get() = findViewById(R.id.titlebar_name)

    abstract fun getLayoutResID(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResID())
        mRootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        mRootView.fitsSystemWindows = getFitSystemWindow()
        window.statusBarColor = getStatusBarColor()
        setRootViewBackground()
        findViewById<View>(R.id.titlebar_back)?.setOnClickListener { finish() }
    }

    protected open fun setRootViewBackground() {
        mRootView.setBackgroundColor(Color.WHITE)
    }

    protected open fun getFitSystemWindow(): Boolean {
        return true
    }

    open fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.titlebar_name)?.text = title
    }

    fun initStateView() {
        loadingView.visibility = View.GONE
    }

    /**
     * Shows "loading" or "network" (a failed load; the screen's click on loadingView retries).
     * A transparent state view leaves the content under it visible.
     */
    fun showStateView(state: String, transparent: Boolean) {
        (loadingView as? TextView)?.text = if (state == "network") "网络异常，点击重试" else "加载中…"
        loadingView.setBackgroundColor(if (transparent) Color.TRANSPARENT else Color.WHITE)
        loadingView.visibility = View.VISIBLE
    }

    fun closeStateView() {
        loadingView.visibility = View.GONE
    }
}
