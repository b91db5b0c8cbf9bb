/*
 * Tests the dues payment screen against the test server: the article fetched on resume, the month
 * label and its wheel picker, the form's required fields, signing in, and payment failure and
 * success. setUp clears the "user_info" preferences so each test starts signed out, and tearDown
 * resets PaymentService.paidForTests so a paid result cannot carry into the next test. With that
 * flag false, a payment ends in the failure toast; with it true, it ends in success.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import com.fenralia.app.appfactory.view.WheelView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.TestSupport
import com.fenralia.app.newsmodule.pay.PaymentService
import com.fenralia.app.user.model.UserInfo
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PayPayPayTest {
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        prefs.edit().clear().commit()
        TestSupport.startServer()
    }

    @After
    fun tearDown() {
        PaymentService.paidForTests = false
        TestSupport.stopServer()
    }

    /** Starts the screen and waits for onResume's fetch of the article. */
    private fun start(): PayPayPay {
        // The intent's item has the title shown as payName; onResume replaces articleItem with the
        // server's article, whose title start waits for.
        val item = ArticleItem().apply { id = 9001; title = "党费" }
        val intent = Intent(RuntimeEnvironment.getApplication(), PayPayPay::class.java).putExtra("data", item)
        val activity = Robolectric.buildActivity(PayPayPay::class.java, intent).setup().get()
        TestSupport.waitFor { activity.articleItem.title == "2026年党费缴纳" }
        return activity
    }

    private fun PayPayPay.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun fillForm(activity: PayPayPay) =
        listOf(R.id.partyGroupName, R.id.name, R.id.number).forEach { activity.findViewById<EditText>(it).setText("x") }

    @Test
    fun showsArticleAndCurrentMonthThenDragPicksAnother() {
        val activity = start()
        // payName keeps the intent's title even after articleItem holds the server's article.
        assertEquals("党费", activity.text(R.id.payName))
        val now = Calendar.getInstance()
        val year = now[Calendar.YEAR]
        val month = now[Calendar.MONTH]
        // Calendar.MONTH is 0-based, so the label adds 1.
        assertEquals("${year}年${month + 1}月", activity.text(R.id.payDate))

        activity.findViewById<View>(R.id.payDate).performClick()
        // Idling runs the work the click posted, so the chooser is shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.payDateChooseView).visibility)

        // Drag the month wheel two rows, forward or back as the current month allows.
        val wheel = activity.findViewById<WheelView>(R.id.monthView)
        // Months 0 to 5 step +2 (at most 7) and months 6 to 11 step -2 (at least 4), so the
        // expected label never crosses a year.
        val step = if (month < 6) 2 else -2
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        val x = wheel.width / 2f
        val y = wheel.height / 2f
        // A row is taken as a fifth of the wheel's height, and touch slop is added in the drag's
        // direction; for example, a height of 500 and a step of 2 move the finger 200 px plus slop
        // upward.
        val to = y - step * wheel.height / 5 - (if (step > 0) slop else -slop)
        fun touch(time: Long, action: Int, at: Float) =
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, at, 0))
        touch(0, MotionEvent.ACTION_DOWN, y)
        touch(10, MotionEvent.ACTION_MOVE, to)
        // A second move at the same point, 980 ms later, leaves the finger still when it lifts.
        touch(990, MotionEvent.ACTION_MOVE, to)
        touch(1000, MotionEvent.ACTION_UP, to)
        // A second of looper time lets the wheel settle and the label update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("${year}年${month + 1 + step}月", activity.text(R.id.payDate))
    }

    @Test
    fun payChecksFormThenSignsInThenFailsUnpaid() {
        val activity = start()
        val pay = activity.findViewById<View>(R.id.payappfac)
        // Each click with one more field filled gives the next field's toast, in the order group
        // name, name, ID number.
        for ((field, toast) in listOf(R.id.partyGroupName to "请输入党支部名称", R.id.name to "请输入姓名", R.id.number to "请输入身份证号")) {
            pay.performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            activity.findViewById<EditText>(field).setText("x")
        }
        // With every field filled and no stored user id, the click signs the user in and opens no
        // dialog.
        pay.performClick()
        assertTrue(UserInfo.getUserInfo(activity).isLogin)
        assertNull(ShadowDialog.getLatestDialog())

        // Once the user is signed in, the click opens the pay dialog and makes the pay button
        // unclickable while the dialog shows.
        pay.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(pay.isClickable)
        dialog.findViewById<View>(R.id.pay_go).performClick()
        // A failed payment re-enables the button and closes the dialog.
        assertEquals("缴纳党费失败，请稍候再试", ShadowToast.getTextOfLatestToast())
        assertTrue(pay.isClickable)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun paidPaymentFinishesScreen() {
        // A stored userid already counts as signed in, so the first pay click opens the dialog.
        prefs.edit().putString("userid", "u1").commit()
        val activity = start()
        fillForm(activity)
        activity.findViewById<View>(R.id.payappfac).performClick()
        PaymentService.paidForTests = true
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pay_go).performClick()
        assertEquals("缴纳党费成功", ShadowToast.getTextOfLatestToast())
        // A successful payment finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
