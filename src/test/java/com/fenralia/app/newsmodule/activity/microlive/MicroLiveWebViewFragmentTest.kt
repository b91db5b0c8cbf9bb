package com.fenralia.app.newsmodule.activity.microlive

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MicroLiveWebViewFragmentTest {
    @Test
    fun loadsUrlsAndRunsSortScript() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val f = MicroLiveWebViewFragment("https://example.invalid/a")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val web = shadowOf(f.webview)
        assertEquals("https://example.invalid/a", web.lastLoadedUrl)
        f.setContent("https://example.invalid/b")
        f.setContent(null)
        assertEquals("https://example.invalid/b", web.lastLoadedUrl)
        f.callOrderJS(2)
        assertEquals("javascript:webViewListSort(2)", web.lastEvaluatedJavascript)
        // Made again by the system, as after a rotation, it loads the URL it was made with.
        val again = controller.recreate().get().supportFragmentManager.fragments.single() as MicroLiveWebViewFragment
        assertEquals("https://example.invalid/a", shadowOf(again.webview).lastLoadedUrl)
    }
}
