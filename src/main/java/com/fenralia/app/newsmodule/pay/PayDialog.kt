package com.fenralia.app.newsmodule.pay

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

/** Pays for [articleItem] ([source] describes the purchase) with the method the user picks. */
class PayDialog(
    context: Context,
    private val articleItem: ArticleItem,
    private val userid: String?,
    private val source: String,
    private val listener: BuyStatusListener
) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_pay)
    }

    /** Shows the article and the pay methods; pay_go pays, tells the listener and closes. */
    fun showPayMethodLayout() {
        findViewById<TextView>(R.id.pay_article_title).text = articleItem.title
        findViewById<View>(R.id.pay_method_layout).visibility = View.VISIBLE
        findViewById<View>(R.id.pay_go).setOnClickListener {
            val method = if (findViewById<RadioButton>(R.id.pay_alipay).isChecked) "alipay" else "wechat"
            if (PaymentService.pay(userid, source, method)) listener.onBuySuccess() else listener.onBuyFail()
            dismiss()
        }
    }
}
