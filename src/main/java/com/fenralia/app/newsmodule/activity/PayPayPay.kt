/*
 * Collects a payment for the article passed in the launching intent under "data". The screen shows
 * the article title, a year/month picker that writes its choice into the payDate text, and three
 * required text fields. The pay button checks those fields, then the login, and then opens
 * PayDialog with the article and a JSON description of it. yearIndex and monthIndex are shared
 * between the wheel listeners and showDatePicker, so reopening the picker restores the last
 * choice. Each onResume fetches the article again by id and replaces articleItem when the server
 * returns one.
 */
package com.fenralia.app.newsmodule.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.fenralia.app.appfactory.view.WheelView
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.pay.BuyStatusListener
import com.fenralia.app.newsmodule.pay.PayDialog
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class PayPayPay : BaseBackActivity() {
    /**
     * It is set from the intent in onCreate and may be replaced by invokePrice; goPay reads the
     * current value.
     */
    lateinit var articleItem: ArticleItem
    override fun getLayoutResID(): Int {
        return R.layout.paypaypay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent is expected to carry a parcelable ArticleItem under "data".
        articleItem = intent.getParcelableExtra("data")
        setTitle("党费")

        findViewById<TextView>(R.id.payName)?.let {
            it.text = articleItem.title
        }

        findViewById<TextView>(R.id.payDate)?.let {
            it.setOnClickListener {
                showDatePicker()
            }
        }


        // Cancel and sure do the same thing: both hide the picker and write the wheels' current
        // items into payDate, so cancel does not undo a choice.
        findViewById<View>(R.id.tv_cancel)?.let {
            it.setOnClickListener {
                findViewById<View>(R.id.payDateChooseView)?.let {
                    it.visibility = View.GONE
                }
                setPayDateStr()
            }
        }


        findViewById<View>(R.id.tv_sure)?.let {
            it.setOnClickListener {
                findViewById<View>(R.id.payDateChooseView)?.let {
                    it.visibility = View.GONE
                }
                setPayDateStr()
            }
        }


        val yearView = findViewById<WheelView>(R.id.yearView)
        val monthView = findViewById<WheelView>(R.id.monthView)
        yearView.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                super.onSelected(selectedIndex, item)
                // The listener's index includes the wheel offset, so subtracting it gives the
                // index in the years list.
                yearIndex = selectedIndex - yearView.offset
                setPayDateStr()
            }
        })
        val years: MutableList<String> = ArrayList()

        // Five entries from two years before the current year to two years after, Y-2 through Y+2.
        for (i in Calendar.getInstance()[Calendar.YEAR] - 2..Calendar.getInstance()[Calendar.YEAR] + 2) {
            years.add(i.toString())
        }

        // Index 2 is the middle entry, which is the current year.
        yearIndex = 2
        yearView.setItems(years.toList())
        yearView.setSeletion(yearIndex)
        monthView.setOffset(2)
        val months: MutableList<String> = ArrayList()
        for (i in 1..12) {
            months.add(i.toString())
        }

        monthView.setItems(months.toList())
        monthView.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                super.onSelected(selectedIndex, item)
                // With offset 2, a selectedIndex of 5 gives monthIndex 3, which is the entry "4".
                monthIndex = selectedIndex - monthView.offset
                setPayDateStr()
            }
        })
        // Calendar.MONTH is zero-based, so it maps directly to the months list: January is 0,
        // which is "1".
        monthIndex = Calendar.getInstance()[Calendar.MONTH]
        monthView.setSeletion(monthIndex)


        findViewById<Button>(R.id.payappfac)?.let {
            // The button gets a rounded background in a fixed amber color, with a corner radius
            // taken from dimen3.
            it.background = DefaultBgUtil.generateRoundShapeDrawable(resources.getDimensionPixelSize(R.dimen.dimen3),Color.parseColor("#E7AB21"))
            it.setOnClickListener {
                goPay()
            }
        }
        // This fills payDate with the initial wheel selections before the user touches the picker.
        setPayDateStr()
    }

    /**
     * These hold list positions with the wheel offset already removed, so they can be passed
     * straight to setSeletion.
     */
    var yearIndex = 0
    var monthIndex = 0

    override fun onResume() {
        super.onResume()
        // The article is refetched on every resume; only a successful response carrying an
        // articleItem changes state.
        invokePrice()
    }

    fun invokePrice(){
        DataInvokeUtil.getArticleByIdWithUid(
            articleItem.id.toString(), "", UserInfo.getUserInfo(this).userid, 1, 1,
            object : LoadNetworkBack<ArticleItemReciver> {
                override fun Success(obj: ArticleItemReciver?) {
                    obj?.let { item ->
                        item.articleItem?.let {
                            articleItem = it
                        }
                    }
                }

                // Failures and other data are ignored, so the article passed in the intent stays
                // in use.
                override fun Failure(inputStream: Any) {
                }

                override fun otherData(result: String) {
                }

            },
            ArticleItemReciver()
        )
    }

    fun goPay(){
        findViewById<EditText>(R.id.partyGroupName)?.let {
            // The fields are checked in order (branch name, name, ID number); the first empty one
            // shows a toast and stops. A field whose view is missing is skipped.
            if ((it.editableText ?: "").toString().isEmpty()){
                ToastUtil.show(this,"请输入党支部名称")
                return  }
        }

        findViewById<EditText>(R.id.name)?.let {
            if ((it.editableText ?: "").toString().isEmpty()){
                ToastUtil.show(this,"请输入姓名")
                return }
        }

        findViewById<EditText>(R.id.number)?.let {
            if ((it.editableText ?: "").toString().isEmpty()){
                ToastUtil.show(this,"请输入身份证号")
                return }
        }

        val userInfo = UserInfo.getUserInfo(this)
        // The login check comes after the field checks, so a logged-out user is sent to log in
        // only once the form is filled.
        if (!userInfo.isLogin) {
            LoginUtils.invokeLogin(this)
            return
        }


        findViewById<Button>(R.id.payappfac)?.let{
            // The button stays disabled while the dialog is up and is enabled again on failure or
            // when the dialog is dismissed.
            it.isClickable = false
        }

        PayDialog(
            this,
            this.articleItem,
            userInfo.userid,
            sourceJSONString(this.articleItem),
            object : BuyStatusListener {
                override fun onBuySuccess(): Boolean {
                    // On success the user sees a toast and the activity finishes.
                    ToastUtil.show(this@PayPayPay, "缴纳党费成功")
                    finish()
                    return false
                }
                override fun onBuyFail() {
                    findViewById<Button>(R.id.payappfac)?.let{
                        it.isClickable = true
                    }
                    ToastUtil.show(this@PayPayPay, "缴纳党费失败，请稍候再试")
                }
            }).apply {
            // Dismissing the dialog, including cancelling it, enables the button again so the user
            // can retry.
            setOnDismissListener {
                findViewById<Button>(R.id.payappfac)?.let {
                    it.isClickable = true
                }
            }
            show()
            // The pay method layout is requested after show(), on the dialog that is already
            // visible.
            showPayMethodLayout()
        }
    }



    fun showDatePicker(){
        findViewById<View>(R.id.payDateChooseView)?.let {
            it.visibility = View.VISIBLE
        }
        // The wheels are reset to the stored indices before the picker is shown.
        findViewById<WheelView>(R.id.yearView).setSeletion(yearIndex)
        findViewById<WheelView>(R.id.monthView).setSeletion(monthIndex)
        setPayDateStr()
    }


    private fun sourceJSONString(articleItem: ArticleItem): String {
        // The result has the shape
        // {"category":"article","meta":{type,title,summary,url,logo,id},"operation":...}.
        val source = JSONObject()
        try {
            val meta = JSONObject()
            meta.put("type", articleItem.type)
            meta.put("title", articleItem.title)
            meta.put("summary", articleItem.summary)
            meta.put("url", articleItem.url)
            meta.put("logo", articleItem.logo)
            meta.put("id", articleItem.id)
            source.put("category", "article")
            source.put("meta", meta)
            //加入一个类型
            source.put("operation", "缴纳党费")
        } catch (e: JSONException) {
            // On a JSONException the partly built object is still returned as a string.
            e.printStackTrace()
        }
        return source.toString()
    }

    fun setPayDateStr(){
        findViewById<WheelView>(R.id.yearView).let { yearView->
            findViewById<WheelView>(R.id.monthView).let { monthView->
                findViewById<TextView>(R.id.payDate)?.let {
                    // The text is built from each wheel's current item, for example "Y年3月", not
                    // from yearIndex or monthIndex.
                    it.text = "${yearView.seletedItem}年${monthView.seletedItem}月"
                }
            }
        }
    }
}
