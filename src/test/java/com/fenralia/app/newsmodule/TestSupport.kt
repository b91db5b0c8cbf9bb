package com.fenralia.app.newsmodule

import android.os.Looper
import com.fenralia.app.reslib.util.DataInvokeUtil
import newsserver.NewsServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Runs the stand-in news server at the module's base_url and waits for its answers. */
object TestSupport {
    private var server: NewsServer? = null

    fun startServer() {
        if (server == null) server = NewsServer(URL(DataInvokeUtil.baseUrl).port).apply { start() }
    }

    fun stopServer() {
        server?.stop()
        server = null
    }

    /** Runs the main looper until what() holds, as the app would while the server answers. */
    fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }
}
