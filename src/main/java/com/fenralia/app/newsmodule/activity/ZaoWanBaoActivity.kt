/*
 * Shows a morning or evening edition page for today or for a date passed in the "riqi" extra, with
 * a calendar-style header that changes as the page scrolls. onCreate sizes the header around the
 * display cutout, then init reads the intent extras and starts the edition request. The edition
 * callback loads the cover image and requests the paper list for one layout, and the paper
 * callback fills the title, summary, cover click and list. An EventBus subscription registered in
 * onCreate and removed in onDestroy lets a ZanWanClose event close the page.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.chinamcloud.project.shanshipin.bean.ZanWanClose
import com.gyf.immersionbar.NotchUtils
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.adapter.PaperAdapter
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.barrage.until.ScreenUtils
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.PaperResult
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult
import com.fenralia.app.newsmodule.utils.HotDataInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.view.CalenderDialog
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

import kotlinx.android.synthetic.main.activity_zao_wan_bao.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZaoWanBaoActivity : BaseBackActivity(), HotDataInvoker.ZaoWanBaoCallback, HotDataInvoker.PaperCallback {
    lateinit var invoker: HotDataInvoker
    lateinit var mAdapter: PaperAdapter
    lateinit var calenderDialog: CalenderDialog
    private var notchHeight = 0
    var riqi: String? = null
    var isWanBao = true
    private val rect = Rect()
    /**
     * Makes sure the insets listener applies the header height only once, even though insets can
     * be delivered many times.
     */
    private var first = true

    override fun getLayoutResID(): Int {
        return R.layout.activity_zao_wan_bao
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so closePage can only receive events while the
        // activity exists.
        EventBus.getDefault().register(this)
        var lay = this.window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lay.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = lay
        StatusBarUtil.setLightMode(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && notchHeight == 0) {
            // Each insets pass records the top inset in notchHeight. A cutout reported by the root
            // window insets overrides the value taken from the dispatched insets, and only then is
            // the header resized.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
                insets?.run {
                    displayCutout?.run {
                        rect[this.safeInsetLeft, this.safeInsetTop, this.safeInsetRight] = this.safeInsetBottom
                        notchHeight = this.safeInsetTop
                        Log.e("Notch", "cutoutCompat SafeInsetTop:${this.safeInsetTop}")
                    } ?: run {
                        rect[this.systemWindowInsetLeft, this.systemWindowInsetTop, this.systemWindowInsetTop] = this.systemWindowInsetBottom
                        notchHeight = systemWindowInsetTop
                        Log.e("Notch", "insets systemWindowInsetTop:${this.systemWindowInsetTop}")
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    view.rootWindowInsets?.run {
                        displayCutout?.run {
                            rect[this.safeInsetLeft, this.safeInsetTop, this.safeInsetRight] = this.safeInsetBottom
                            notchHeight = this.safeInsetTop
                            Log.e("Notch", "displayCutout SafeInsetTop:${this.safeInsetTop}")
                        }
                    }
                }
                invalidate()  //刷新View
                return@setOnApplyWindowInsetsListener insets
            }
        } else {
            // Below API P there is no insets listener, so the height from NotchUtils is applied
            // straight away.
            var height = NotchUtils.getNotchHeight(this)
            Log.e("Notch", "height = $height")
            invalidate(height)
        }
        // init must come before initCalender, because init reads riqi from the intent and
        // initCalender decides between today and that date based on it.
        init()
        initCalender()
        initRecycler()
    }


    private fun invalidate() {
        Log.e("Notch", "invalidate = ${!first}")
        // Later inset passes return here, so a new notchHeight after the first pass does not
        // resize the header again.
        if (!first) return
        first = false
        invalidate(notchHeight)
    }

    /**
     * Makes the header 88dp, as converted by DisplayUtil.dip2px, plus the inset, and pads its top
     * by the inset so its content sits below the cutout. For example, a conversion of 264 and an
     * inset of 80 give a header 344 tall with 80 of top padding. The back button is pushed down by
     * the same inset.
     */
    private fun invalidate(height: Int) {
        val layoutParams = layout_time.layoutParams
        layoutParams.height = DisplayUtil.dip2px(this, 88f) + height
        layout_time.layoutParams = layoutParams
        layout_time.setPadding(0, height, 0, 0)
        layout_time.requestLayout()

        val layoutParams1 = img_back.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams1.topMargin = height
        img_back.layoutParams = layoutParams1
        img_back.requestLayout()
    }

    private fun initCalender() {

        calenderDialog = CalenderDialog(this)
        if (TextUtils.isEmpty(riqi)) {
            text_year.text = "${DateUtils.getYear()}年${DateUtils.getMonth2()}月"
            text_day.text = "${DateUtils.getDay()}"
            text_nongli.text = "${DateUtils.getLunarMonth()}${DateUtils.getLunarDay()}"
            text_biaoti_shijian.text = "${text_year.text}${text_day.text}日"
        } else {
            // riqi is read by position: characters 0–3 are the year, 5–6 the month and 8 to the
            // end the day, so the value must look like yyyy-MM-dd. A shorter string or a
            // non-numeric field throws here.
            var year = riqi!!.substring(0, 4).toInt()
            var month = riqi!!.substring(5, 7).toInt()
            var day = riqi!!.substring(8).toInt()
            text_year.text = "${riqi!!.substring(0, 4)}年${riqi!!.substring(5, 7)}月"
            text_day.text = riqi!!.substring(8)
            text_nongli.text = "${DateUtils.getLunarMonth(year, month, day)}${DateUtils.getLunarDay(year, month, day)}"
            text_biaoti_shijian.text = "${text_year.text}${text_day.text}日"
        }
        img_back.setOnClickListener {
            finish()
        }
    }

    private fun initRecycler() {
        mAdapter = PaperAdapter(R.layout.layout_paper_fenlei)
        recycler.layoutManager = LinearLayoutManager(this)
        // The adapter is attached to the RecyclerView, and its data arrives later through
        // setNewData in the paper callback.
        mAdapter.bindToRecyclerView(recycler)
    }

    private fun init() {
        // isWanBao defaults to true, so without the extra the page prefers the evening edition.
        isWanBao = intent.getBooleanExtra("isWanBao", true)
        riqi = intent.getStringExtra("riqi")
        invoker = HotDataInvoker()
        ScreenUtils.full(true, this)
        // Past 900px of scroll the header collapses to a one-line title at full screen width.
        // Below that, the header grows and the cover image shrinks with scrolling. At scrollY 400,
        // for example, the header is 400px wider than 88dp and the logo is 200px shorter than
        // 718dp.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 900) {
                text_year.visibility = View.GONE
                text_day.visibility = View.GONE
                text_nongli.visibility = View.GONE
                text_biaoti_shijian.visibility = View.VISIBLE
                ScreenUtils.full(false, this)
                var lay = layout_time.layoutParams
                lay.width = (ScreenUtils.getScreenWidth(this))
            } else {
                text_year.visibility = View.VISIBLE
                text_day.visibility = View.VISIBLE
                text_nongli.visibility = View.VISIBLE
                text_biaoti_shijian.visibility = View.GONE
                ScreenUtils.full(true, this)
                var lay = layout_time.layoutParams
                lay.width = (ScreenUtils.dpToPx(this, 88f)).toInt() + scrollY
                var lay1 = img_logo.layoutParams
                lay1.height = (ScreenUtils.dpToPx(this, 718f)).toInt() - scrollY / 2
            }
            // The cover is cropped only while the page is at rest near the top. Once it starts
            // shrinking, it is stretched to fill its changing size instead.
            if (scrollY < 10) {
                img_logo.setScaleType(ImageView.ScaleType.CENTER_CROP)
            } else {
                img_logo.setScaleType(ImageView.ScaleType.FIT_XY)
            }
            img_logo.requestLayout()
            layout_time.requestLayout()
        })
        layout_time.setOnClickListener {
            startActivity(Intent(this@ZaoWanBaoActivity, CalenderActivity::class.java))
        }
        getZaoWanBao()
    }

    private fun getZaoWanBao() {
        // An empty date string asks the server for the current edition.
        if (TextUtils.isEmpty(riqi))
            invoker.getZaoWanBao("", this)
        else
            invoker.getZaoWanBao(riqi, this)
    }

    private fun getPaperList(epaperId: String?, layoutId: String?) {
        invoker.getPaperList(epaperId, layoutId, this)
    }

    override fun onSuccess(data: ZaoWanBaoResult?) {
        // In evening mode the evening layout is used only when it exists and has a non-empty
        // image; otherwise the morning layout is used. Outside evening mode the morning layout is
        // always used. The chosen layout_id is turned into text by the template, so a null id
        // becomes the text "null".
        if (isWanBao) {
            if (data?.data?.evening != null && !TextUtils.isEmpty(data?.data?.evening?.layout_img)) {
                GlideUtils.loadUrl(data?.data?.evening?.layout_img, img_logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                getPaperList(data?.data?.epaper_id, "${data?.data?.evening?.layout_id}")
            } else {
                GlideUtils.loadUrl(data?.data?.morning?.layout_img, img_logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                getPaperList(data?.data?.epaper_id, "${data?.data?.morning?.layout_id}")
            }
        } else {
            GlideUtils.loadUrl(data?.data?.morning?.layout_img, img_logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            getPaperList(data?.data?.epaper_id, "${data?.data?.morning?.layout_id}")
        }
    }

    override fun onSuccess(data: PaperResult?) {
        text_title.text = data?.data?.layout_article?.title
        text_describe.text = data?.data?.layout_article?.summary
        // The listener keeps the whole response. When layout_article is null, tapping the cover
        // does nothing.
        img_logo.setOnClickListener {
            data?.data?.layout_article.run {
                // Only type, title, logo, url and id are copied into the ArticleItem passed to the
                // shared news opener. An empty CatalogItem is given because this page has no
                // catalog.
                var item = ArticleItem()
                this?.let {
                    item.type = it.type
                    item.title = it.title
                    item.logo = it.logo
                    item.url = it.url
                    item.id = it.id
                    // The big-image style is on only when the server config's content_list_images
                    // equals "4".
                    item.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this@ZaoWanBaoActivity).content_list_images == "4"
                    NewsItemClickUtils.OpenItemNewsHandle(this@ZaoWanBaoActivity, it.type, item, CatalogItem())
                }
            }
        }
        // Replaces the list with the meta entries of this paper response.
        mAdapter.setNewData(data?.data?.meta)
    }

    override fun onFailed(msg: String?) {
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whichever thread posts the
     * ZanWanClose event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closePage(event: ZanWanClose) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this unregister, the default EventBus would keep a reference to the finished
        // activity.
        EventBus.getDefault().unregister(this)
    }
    override fun getFitSystemWindow(): Boolean {
        // Returns false so the window does not fit content to the system bars. This lets the
        // header extend under the status bar, where the padding from invalidate(height) keeps its
        // content clear.
        return false
    }
}
