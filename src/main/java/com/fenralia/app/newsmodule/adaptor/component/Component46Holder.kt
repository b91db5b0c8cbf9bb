/*
 * Shows a four-tab news card in a RecyclerView list: a row of square radio buttons sits under a
 * looping pager, and each pager page is built from one article of the bound component's JSON
 * element array, according to the article's type. bindViewHolder parses that array, wires the
 * buttons and then requests the component's content. The response feeds every page the pager
 * creates, and pages and buttons are kept in step both ways: a page selection checks a button, and
 * touching an unchecked button moves the pager. The views built for the host-news and
 * morning/evening pages are kept in fields, so getData can refill their text when the same item is
 * bound again. setBannerHeight resizes the pager after layout when two titles both wrap to two
 * lines, limited by a pair of counters that each response resets.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.barrage.until.ScreenUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.RePingActivity
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.view.LoopPager
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONArray
import org.json.JSONObject

/**
 * Built through createViewHolder. init binds the fixed views, and everything else is set up when
 * an item is bound.
 */
class Component46Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Read only for its checked button id, which decides the entry a clicked page opens.
     */
    private val radioGroup: RadioGroup
    private val radioButton1: RadioButton
    private val radioButton2: RadioButton
    private val radioButton3: RadioButton
    private val radioButton4: RadioButton
    private val banner: LoopPager
    private val loadingView: View
    /**
     * dian1, dian2, titleTv1 and titleTv2 are assigned only when a type-118 page with host news is
     * built, and then point at the views of the most recently built such page. getData writes
     * through them, and if they were never assigned the access throws and is caught there.
     */
    private lateinit var dian1: View
    private lateinit var dian2: View
    private lateinit var titleTv1: TextView
    private lateinit var titleTv2: TextView
    /**
     * The item of the last full setup. setItemOnCheckChangeListener reads its element with !!, so
     * it must be assigned before the buttons are wired.
     */
    private var componentItem: ComponentItem? = null
    /**
     * Title views of the morning/evening pages, three per page in creation order. The list is
     * cleared on each successful full-bind response before the pager items are re-added.
     */
    val viewList = ArrayList<TextView>()
    // The style the morning/evening page was built with, for getData's refill.
    private var isHuangHeStyle = false
    /**
     * Cleared on the first bind. Together with componentItem it decides between the full setup and
     * the refresh through getData.
     */
    var isFirst = true

    /**
     * The full setup sizes and wires the buttons against the parsed element array, then requests
     * the component's content by item id. The pager is filled only in the response callback, so
     * until then the loading view covers it.
     */
    fun bindViewHolder(item: ComponentItem) {
        // The first bind, and a bind of a different item, do the full setup. A later bind of the
        // same item just re-fetches through getData against the views already built.
        if (isFirst || item != componentItem) {
            isFirst = false
        } else {
            getData()
            return
        }
        // componentItem is still null on the first bind, and another item on a later bind that
        // reaches this point.
        if (item == componentItem) {
            if (componentItem != null) {
                return
            }
        }
        componentItem = item
        // Stays shown until a response arrives. onError leaves it visible.
        loadingView.visibility = View.VISIBLE
        // One LayoutParams object is shared by all four buttons, each a square a quarter of the
        // screen wide. On a 1080 px wide screen, each button is 270 by 270 px.
        var layoutParams = radioButton1.layoutParams as RadioGroup.LayoutParams
        layoutParams.width = ScreenUtil.getScreenWidth(itemView.context) / 4
        layoutParams.height = layoutParams.width
        radioButton1.layoutParams = layoutParams
        radioButton2.layoutParams = layoutParams
        radioButton3.layoutParams = layoutParams
        radioButton4.layoutParams = layoutParams
        val element = item.element
        // The same element is parsed twice. jsonArray gives raw entries for click targets and
        // selected icons, and itemList gives typed articles for the pager pages and the unselected
        // icons. Both are indexed by tab position.
        val jsonArray = JSONArray(element)
        val itemList = JSON.parseArray(element, ArticleItem::class.java)
        // Button i is bound to element entry i, for i from 0 to 3.
        setItemOnCheckChangeListener(itemList, radioButton1, 0)
        setItemOnCheckChangeListener(itemList, radioButton2, 1)
        setItemOnCheckChangeListener(itemList, radioButton3, 2)
        setItemOnCheckChangeListener(itemList, radioButton4, 3)
        // The request uses the component id. Its JSON response, not the element, supplies the
        // texts shown on the pages.
        val connect = DataInvokeUtil.getZiMeiTiApi().getComponentList(item.id.toString())
            .compose(RxUtils.schedulersTransformer())
        connect.subscribe(object : Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(jsonObject: JSONObject) {
                loadingView.visibility = View.GONE
                // Each response gives setBannerHeight two new counted attempts.
                resetBannerSetHeightTag()
                val state = jsonObject.optBoolean("state")
                if (state) {
                    // The handler closes over this response, so every page the pager creates
                    // afterwards reads its texts from it, until the next full bind replaces the
                    // handler.
                    banner.onLooperPagerHandle = object : LoopPager.OnLooperPagerHandle {
                        override fun onLoopPageSelected(position: Int) {}
                        override fun createImageView(
                            context: Context?,
                            imageItem: LoopPager.ImageItem?
                        ): View {
                            // Pages are chosen by article type: 118 is host news, 1 or 117 is the
                            // morning/evening titles, 119 is the first two new_politics entries,
                            // and any other type is the first hot comment.
                            if (imageItem?.data is ArticleItem) {
                                val articleItem = imageItem.data as ArticleItem
                                when (articleItem.type) {
                                    118 -> {
                                        var hostNewsView = LayoutInflater.from(context).inflate(R.layout.component46_item_2, null, false)
                                        try {
                                            val data = jsonObject.optJSONObject("data")
                                            val hostNews = data.optJSONArray("host_news")
                                            // With no host_news entries, the page keeps its
                                            // layout's text and gets no click listener.
                                            if (hostNews != null && hostNews.length() != 0) {
                                                var news = hostNews.optJSONObject(0)
                                                var title = news.optString("title")
                                                // These assignments overwrite the fields each time
                                                // such a page is built, so getData later updates the
                                                // newest page.
                                                dian1 = hostNewsView.findViewById(R.id.dian1)
                                                titleTv1 = hostNewsView.findViewById(R.id.tv_title_01)
                                                if (TextUtils.isEmpty(title)) {
                                                    dian1.visibility = View.GONE
                                                } else {
                                                    dian1.visibility = View.VISIBLE
                                                    titleTv1.text = title
                                                }
                                                // A single entry leaves the second title untouched
                                                // and skips the height adjustment, which needs both
                                                // titles.
                                                if (hostNews.length() != 1) {
                                                    news = hostNews.optJSONObject(1)
                                                    title = news.optString("title")
                                                    dian2 = hostNewsView.findViewById(R.id.dian2)
                                                    titleTv2 = hostNewsView.findViewById(R.id.tv_title_02)
                                                    if (TextUtils.isEmpty(title)) {
                                                        dian2.visibility = View.GONE
                                                    } else {
                                                        dian2.visibility = View.VISIBLE
                                                        titleTv2.text = title
                                                    }
                                                    setBannerHeight(
                                                        banner,
                                                        titleTv1,
                                                        titleTv2
                                                    )
                                                }
                                                val rootView =
                                                    hostNewsView.findViewById<View>(R.id.root_view)
                                                // The click target follows the checked button, not
                                                // this page's own position. With radio_03 checked it
                                                // opens entry 2, and with no matching id it opens
                                                // entry 0.
                                                rootView.setOnClickListener { v: View? ->
                                                    var position = 0
                                                    when (radioGroup.checkedRadioButtonId) {
                                                        R.id.radio_01 -> position = 0
                                                        R.id.radio_02 -> position = 1
                                                        R.id.radio_03 -> position = 2
                                                        R.id.radio_04 -> position = 3
                                                    }
                                                    ComponentClickUtils.OpenItemComponent(
                                                        banner.context,
                                                        item,
                                                        jsonArray.optJSONObject(position)
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        return hostNewsView
                                    }
                                    // Type 117 selects the other title source in
                                    // getZaoWanBaoTitles. The click target is always element index
                                    // 1.
                                    1, 117 -> return setZaoWanBaoView(
                                        banner.context,
                                        jsonObject,
                                        articleItem.type == 117,
                                        jsonArray.optJSONObject(1)
                                    )
                                    119 -> {
                                        val newPoliticsView = LayoutInflater.from(context)
                                            .inflate(R.layout.component46_item_2, null,
                                                false)
                                        try {
                                            val data = jsonObject.optJSONObject("data")
                                            val newPolitics = data.optJSONArray("new_politics")
                                            // With no new_politics array, or fewer than two
                                            // entries, a null lookup throws inside this try. In
                                            // that case the height is not adjusted, and with one
                                            // entry only the first title is set.
                                            var politics = newPolitics.optJSONObject(0)
                                            var title: String
                                            // Each title is rendered from HTML as a grey name
                                            // followed by the dark title. An anonymity of 1
                                            // replaces the nickname with a fixed anonymous label.
                                            title = if (politics.optInt("anonymity") == 1) {
                                                "<font color=\"#9A9B9C\" font-size=\"16px\">匿名用户：</font><font color=\"#111111\" font-size=\"16px\">" + politics.optString(
                                                    "title"
                                                ) + "</font>"
                                            } else {
                                                "<font color=\"#9A9B9C\" font-size=\"16px\">" + politics.optString(
                                                    "nickName"
                                                ) + "：</font><font color=\"#111111\" font-size=\"16px\">" + politics.optString(
                                                    "title"
                                                ) + "</font>"
                                            }
                                            val titleTv5 =
                                                newPoliticsView.findViewById<TextView>(R.id.tv_title_01)
                                            titleTv5.text = Html.fromHtml(title)
                                            politics = newPolitics.optJSONObject(1)
                                            title = if (politics.optInt("anonymity") == 1) {
                                                "<font color=\"#9A9B9C\" font-size=\"16px\">匿名用户：</font><font color=\"#111111\" font-size=\"16px\">" + politics.optString(
                                                    "title"
                                                ) + "</font>"
                                            } else {
                                                "<font color=\"#9A9B9C\" font-size=\"16px\">" + politics.optString(
                                                    "nickName"
                                                ) + "：</font><font color=\"#111111\" font-size=\"16px\">" + politics.optString(
                                                    "title"
                                                ) + "</font>"
                                            }
                                            val titleTv6 =
                                                newPoliticsView.findViewById<TextView>(R.id.tv_title_02)
                                            titleTv6.text = Html.fromHtml(title)
                                            setBannerHeight(
                                                banner,
                                                titleTv5,
                                                titleTv6
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        // The click listener is set outside the try, so the page
                                        // opens the checked tab's entry even when its texts failed
                                        // to fill.
                                        val rootView =
                                            newPoliticsView.findViewById<View>(R.id.root_view)
                                        rootView.setOnClickListener { v: View? ->
                                            var position = 0
                                            when (radioGroup.checkedRadioButtonId) {
                                                R.id.radio_01 -> position = 0
                                                R.id.radio_02 -> position = 1
                                                R.id.radio_03 -> position = 2
                                                R.id.radio_04 -> position = 3
                                            }
                                            ComponentClickUtils.OpenItemComponent(
                                                banner.context,
                                                item,
                                                jsonArray.optJSONObject(position)
                                            )
                                        }
                                        return newPoliticsView
                                    }
                                    else -> {
                                        // Filled from the first hot_comment entry. A failure
                                        // before the click_view listener is set leaves the page
                                        // without a click target.
                                        var hotCommentView = LayoutInflater.from(context)
                                            .inflate(R.layout.component46_item_4, null,  /*热点评论*/false)
                                        try {
                                            val hotComments = jsonObject.optJSONObject("data")
                                                .optJSONArray("hot_comment")
                                            val hotComment = hotComments.optJSONObject(0)
                                            val nameTv =
                                                hotCommentView.findViewById<TextView>(R.id.text_name)
                                            nameTv.text = hotComment.optString("nickName")
                                            val dianzanSize =
                                                hotCommentView.findViewById<TextView>(R.id.text_dianzan)
                                            dianzanSize.text = hotComment.optString("supporterCount")
                                            val innerTitle =
                                                hotCommentView.findViewById<TextView>(R.id.text_content)
                                            innerTitle.text = hotComment.optString("content")
                                            val yuanwenTitle =
                                                hotCommentView.findViewById<TextView>(R.id.text_yuanwen)
                                            yuanwenTitle.text = "原文：" + hotComment.optString("articleTitle")
                                            // Opens RePingActivity with no extras, the same screen
                                            // that the fourth button opens when it is already
                                            // checked.
                                            hotCommentView.findViewById<View>(R.id.click_view)
                                                .setOnClickListener {
                                                    if (context != null) {
                                                        val intent = Intent(
                                                            context,
                                                            RePingActivity::class.java
                                                        )
                                                        context.startActivity(intent)
                                                    }
                                                }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        return hotCommentView
                                    }
                                }
                            } else {
                                throw RuntimeException("not support")
                            }
                        }

                        // Pages are whole views built in createImageView, so there is nothing to
                        // load here.
                        override fun displayImage(
                            context: Context?,
                            path: LoopPager.ImageItem?,
                            imageView: View?
                        ) {
                        }

                        // Takes the page index 0 to 3 and checks the matching button, which
                        // through the check listeners swaps the icons. Any other index leaves the
                        // buttons as they are.
                        override fun onLoopPageSelectedReallyReallyIndex(position: Int) {
                            when (position) {
                                0 -> radioButton1.isChecked = true
                                1 -> radioButton2.isChecked = true
                                2 -> radioButton3.isChecked = true
                                3 -> radioButton4.isChecked = true
                            }
                        }
                    }
                    // Old items and remembered title views are dropped first, so viewList only
                    // collects views from pages built after this point.
                    banner.items.clear()
                    viewList.clear()
                    // Each article is added under its index in the parsed element list.
                    for (item in itemList) {
                        banner.addItem(itemList.indexOf(item), item)
                    }
                    // With a single article, automatic paging is off.
                    banner.autoSwitch = banner.items.size > 1
                    banner.updateLayout()
                    // Checking a button in the group unchecks the previous one. So button 2 gets
                    // its selected icon and then its normal one, and so do buttons 3 and 4, and
                    // button 1 ends checked with its selected icon.
                    radioButton2.isChecked = true
                    radioButton3.isChecked = true
                    radioButton4.isChecked = true
                    radioButton1.isChecked = true
                } else {
                    // A false state hides the loading view and leaves the pager and buttons
                    // unchanged.
                    Log.e("Component46Holder", "state  is false")
                }
            }

            // On error the loading view stays shown, and nothing is retried.
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
        })
    }

    /**
     * Builds the morning/evening page: up to three titles from getZaoWanBaoTitles, plus a click
     * that opens the given entry. The style flag is stored on the holder, so the most recently
     * built page decides which source getData reads.
     */
    fun setZaoWanBaoView(
        context: Context,
        jsonObject: JSONObject,
        isHuangHeStyle: Boolean,
        entry: JSONObject
    ): View {
        val zaoWanBaoView = LayoutInflater.from(context).inflate(R.layout.component46_item_3, null,  /*早晚报*/false)
        try {
            // viewList is appended to every time this page is built. getData only ever fills
            // indexes 0 to 2, which are the views of the first page created since the full bind.
            this.isHuangHeStyle = isHuangHeStyle
            viewList.add(zaoWanBaoView.findViewById(R.id.tv_title_01))
            viewList.add(zaoWanBaoView.findViewById(R.id.tv_title_02))
            viewList.add(zaoWanBaoView.findViewById(R.id.tv_title_03))
            val strings = getZaoWanBaoTitles(jsonObject, isHuangHeStyle)
            for (i in 0..2) {
                if (i < strings.size) {
                    viewList[i].text = strings[i]
                    viewList[i].visibility = View.VISIBLE
                }
            }
            // The click reads componentItem when it fires, not when the page was built.
            zaoWanBaoView.findViewById<View>(R.id.root_view).setOnClickListener {
                ComponentClickUtils.OpenItemComponent(
                    banner.context,
                    componentItem, entry
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return zaoWanBaoView
    }

    /**
     * @param isHuangHeStyle 早晚报类别 true 黄河早晚报  false 早晚报
     * */
    private fun getZaoWanBaoTitles(jsonObject: JSONObject, isHuangHeStyle: Boolean): ArrayList<String> {
        // Returns at most three titles. The plain style takes "title" from data.navigate in order.
        // The other style takes evening articles first and then morning ones until three are
        // collected, so 2 evening and 4 morning articles give both evening titles and the first
        // morning one. A missing data object throws, and both callers catch it.
        val strings = ArrayList<String>()
        if (!isHuangHeStyle) { //早晚报
            val navigate = jsonObject.optJSONObject("data").optJSONArray("navigate")
            if (navigate != null) {
                for (i in 0 until navigate.length()) {
                    if (strings.size < 3) {
                        strings.add(navigate.optJSONObject(i).optString("title"))
                    } else {
                        break
                    }
                }
            }
        } else { //黄河早晚报  paper
            // A missing paper, evening or morning object, or a missing article array, just
            // contributes no titles.
            var morningArticles: JSONArray? = null
            val paper = jsonObject.optJSONObject("data").optJSONObject("paper")
            val evening =
                if (paper == null) null else paper.optJSONObject("evening")
            val eveningArticles = if (evening == null) null else evening.optJSONArray("article")
            if (eveningArticles != null) {
                for (i in 0 until eveningArticles.length()) {
                    if (strings.size < 3) {
                        strings.add(eveningArticles.optJSONObject(i).optString("article_title"))
                    } else {
                        break
                    }
                }
            }
            val morning =
                if (paper == null) null else paper.optJSONObject("morning")
            if (morning != null) {
                morningArticles = morning.optJSONArray("article")
            }
            if (morningArticles != null) {
                for (i in 0 until morningArticles.length()) {
                    if (strings.size < 3) {
                        strings.add(morningArticles.optJSONObject(i).optString("article_title"))
                    } else {
                        break
                    }
                }
            }
        }
        return strings
    }

    /**
     * Gate for setBannerHeight. resetBannerSetHeightTag sets it back to true, and it becomes false
     * once a height has been applied.
     */
    var isFirstSetBannerHeight = true
    /**
     * Counts setBannerHeight calls since the last reset, including calls that return early because
     * a view is missing or hidden.
     */
    var setBannerHeightCount = 0
    /**
     * Called at the start of each response in both bind paths, before any page building or refill
     * can call setBannerHeight.
     */
    private fun resetBannerSetHeightTag() {
        isFirstSetBannerHeight = true
        setBannerHeightCount = 0
    }

    /**
     * With isCheckTag true (page building), a call proceeds only while no height has been applied
     * and fewer than two calls have been counted since the reset. getData passes false, which
     * skips the gate but still raises the count that later page builds see.
     */
    private fun setBannerHeight(
        banner: LoopPager?,
        titleTv1: TextView?,
        titleTv2: TextView?,
        isCheckTag: Boolean = true
    ) {
        //      只设置两次
        if (!isCheckTag || (isFirstSetBannerHeight && setBannerHeightCount != 2)) {
        } else {
            return
        }
        setBannerHeightCount += 1
        // Both titles must exist and be visible. Otherwise the pager height is left unchanged.
        if (banner == null || titleTv1 == null || titleTv2 == null || titleTv1.visibility != View.VISIBLE || titleTv2.visibility != View.VISIBLE
        ) {
            return
        }
        // Line counts are only known after layout, so the height is computed in layout callbacks,
        // each run once. It is changed only when both titles wrap to exactly two lines.
        titleTv1.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first keeps it to a single run. The second title's
                // listener is added only after the first title is laid out, so both line counts
                // come from real layouts.
                titleTv1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val titleTv1Height = titleTv1.height
                if (titleTv1.lineCount == 2) {
                    titleTv2.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            titleTv2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (titleTv2.lineCount == 2) {
                                // The new height is twice the first title's two-line height plus
                                // 30 dp. A 120 px title on a screen with a density of 3 gives 240
                                // + 90 = 330 px.
                                banner.setLayoutHeight(
                                    titleTv1Height * 2 + ScreenUtils.dpToPx(
                                        banner.context,
                                        30f
                                    )
                                        .toInt()
                                )
                                // Blocks further counted calls until the next reset.
                                isFirstSetBannerHeight = false
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Refresh for a rebind of the same item: it sends one new request for componentItem's id and
     * updates text on views that already exist. No pager pages are recreated here.
     */
    private fun getData() {
        val connect = DataInvokeUtil.getZiMeiTiApi()
            .getComponentList(componentItem?.id.toString())
            .compose(RxUtils.schedulersTransformer())
        connect.subscribe(object : Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(jsonObject: JSONObject) {
                loadingView.visibility = View.GONE
                // Goes back to the first tab. Pager page 1 pairs with the first button, just as a
                // touch on button i moves the pager to page i + 1.
                banner.viewPager.setCurrentItem(1, true)
                radioButton1.isChecked = true
                resetBannerSetHeightTag()
                if (jsonObject.optBoolean("state")) {
                    try {
                        // Host news texts go into the fields of the last type-118 page built. A
                        // single entry makes the second lookup null, which throws after title 1 is
                        // updated and before the height call.
                        val hostNews = jsonObject.optJSONObject("data").optJSONArray("host_news")
                        var news = hostNews.optJSONObject(0)
                        var title = news.optString("title")
                        if (TextUtils.isEmpty(title)) {
                            dian1.visibility = View.GONE
                        } else {
                            dian1.visibility = View.VISIBLE
                            titleTv1.text = title
                        }
                        news = hostNews.optJSONObject(1)
                        title = news.optString("title")
                        if (TextUtils.isEmpty(title)) {
                            dian2.visibility = View.GONE
                        } else {
                            dian2.visibility = View.VISIBLE
                            titleTv2.text = title
                        }
                        // Passing false lets this refresh try a resize even after the
                        // page-building attempts have used up the gate.
                        setBannerHeight(
                            banner,
                            titleTv1,
                            titleTv2,
                            false
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Every remembered title view is hidden first, so a title missing from the
                        // new response stays hidden instead of showing old text.
                        for (view in viewList) {
                            view.visibility =
                                View.GONE
                        }
                        // Refills from the source of the style the page was built with.
                        val strings = getZaoWanBaoTitles(jsonObject, isHuangHeStyle)
                        for (i in 0..2) {
                            if (i < strings.size) {
                                viewList[i].text = strings[i]
                                viewList[i].visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.e("Component46Holder", "state  is false")
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
        })
    }

    /**
     * Wires one button to element entry position. Touches handle switching and opening, and check
     * changes swap the button's background icon.
     */
    private fun setItemOnCheckChangeListener(
        itemList: List<ArticleItem>,
        radioButton: RadioButton,
        position: Int
    ) {
        // Reads the bound item with !!, so this must run after componentItem is assigned.
        val element = componentItem!!.element
        val jsonArray = JSONArray(element)
        radioButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only the lift of a touch acts, and any such touch stops automatic paging. A
                // checked button opens its entry: positions 0 to 2 go through ComponentClickUtils,
                // and position 3 starts RePingActivity. An unchecked button is checked and moves
                // the pager to page position + 1.
                if (event.action == MotionEvent.ACTION_UP) {
                    banner.autoSwitch = false
                    if (radioButton.isChecked) {
                        when (position) {
                            0, 1, 2 -> ComponentClickUtils.OpenItemComponent(
                                radioButton.context,
                                componentItem,
                                jsonArray.optJSONObject(position)
                            )
                            3 -> {
                                val intent = Intent(
                                    radioButton.context,
                                    RePingActivity::class.java
                                )
                                radioButton.context.startActivity(intent)
                            }
                        }
                    } else {
                        radioButton.isChecked = true
                        banner.viewPager.setCurrentItem(position + 1, true)
                    }
                }
                // Returning true consumes every touch, so the button never toggles itself.
                // Checking happens only through this listener, the pager callback and the bind
                // code.
                return true
            }
        })
        // An unchecked button loads its article's icon from itemList. A checked one loads the
        // entry's icon_selected from the raw array. Either way, the loaded drawable becomes the
        // button background.
        radioButton.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (!isChecked) {
                GlideUtils.loadUrl(
                    itemList[position].icon,
                    buttonView.context,
                    object : GlideUtils.GlideLoadListener {
                        override fun success(drawable: Drawable) {
                            buttonView.background = drawable
                        }

                        override fun failed() {}
                        override fun success() {}
                    }
                )
            } else {
                val jsonObject = jsonArray.optJSONObject(position)
                GlideUtils.loadUrl(
                    jsonObject?.optString("icon_selected", ""),
                    buttonView.context,
                    object : GlideUtils.GlideLoadListener {
                        override fun success(drawable: Drawable) {
                            buttonView.background = drawable
                        }

                        override fun failed() {}
                        override fun success() {}
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Inflates the card against the parent so it gets the parent's layout params without being
         * attached. RecyclerView attaches the holder's view itself.
         */
        fun createViewHolder(parent: ViewGroup): Component46Holder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.component46, parent, false)
            return Component46Holder(view)
        }
    }

    /**
     * Looks up the fixed views once. The page views, and the title fields that point into them,
     * are created later by the pager.
     */
    init {
        radioGroup = itemView.findViewById(R.id.radio_group)
        radioButton1 = itemView.findViewById(R.id.radio_01)
        radioButton2 = itemView.findViewById(R.id.radio_02)
        radioButton3 = itemView.findViewById(R.id.radio_03)
        radioButton4 = itemView.findViewById(R.id.radio_04)
        banner = itemView.findViewById(R.id.banner)
        loadingView = itemView.findViewById(R.id.loadingLayout)
    }
}
