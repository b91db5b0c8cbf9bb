/*
 * Shows a web page in a WebBrowser, taking the URL either from the constructor or from the
 * fragment arguments. onAttach fills webContent from the arguments when the constructor supplied
 * none, and initView then configures the settings and loads it. Afterwards, setContent loads
 * another URL and callOrderJS calls a script function in the page. The WebView is paused and
 * resumed along with the fragment, and stopped and destroyed when the fragment is destroyed.
 */
package com.fenralia.app.newsmodule.activity.microlive

import android.content.Context
import android.os.Bundle
import android.webkit.WebSettings
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.view.WebBrowser
import com.fenralia.app.newsmodule.R

class MicroLiveWebViewFragment(webContent : String? = null):BaseFragment(),IMicroLiveX {

    lateinit var webview: WebBrowser
    var webContent:String? = webContent

    // Kept in the arguments too, so a fragment that the system makes again loads the same URL.
    init {
        if (webContent != null) arguments = Bundle().apply { putString("webContent", webContent) }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_microlive_webfragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A value passed to the constructor wins; when the system rebuilds the fragment with the
        // default null, the URL comes from the saved arguments.
        webContent = webContent ?: arguments?.getString("webContent")
    }

    override fun initView() {
        webview = mRootView.findViewById(R.id.webview)
        webview.setNestedScrollingEnabled(true)
        webview.getSettings().setLoadWithOverviewMode(true)
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webview.getSettings().setJavaScriptEnabled(true)
        webview.getSettings().setGeolocationEnabled(true)
        webview.getSettings().setDomStorageEnabled(true)
        webview.setInitialScale(25)
        webview.getSettings().setUseWideViewPort(true);
        webview.setWebViewClient(object : WebBrowser.WebClient(activity, webview) {})
        if (webContent != null) {
            webview.loadUrl(webContent)
        }
    }

    /**
     * webview is set in initView, so this only works after that has run; a null URL is ignored.
     */
    fun setContent(url: String?) {
        if (url!= null) {
            webview.loadUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loading is stopped before the WebView is destroyed.
        webview.stopLoading()
        webview.destroy()
    }


    /**
     * The integer is placed directly into the script call, and the null callback means any result
     * is ignored.
     */
    fun callOrderJS(order: Int) {
        webview.evaluateJavascript("javascript:webViewListSort($order)", null);
    }

}
