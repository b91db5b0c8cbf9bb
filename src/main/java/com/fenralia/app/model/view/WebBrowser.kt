package com.fenralia.app.model.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

open class WebBrowser @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Set as the client, it keeps the pages' links opening inside [webView]. */
    open class WebClient(val activity: Activity?, val webView: WebView) : WebViewClient()
}
