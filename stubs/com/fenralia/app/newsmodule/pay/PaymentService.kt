// Stand-in for the payment provider that PayDialog hands a payment to (method "wechat" or "alipay").
// No payment can be made here: it answers unpaid, unless a test itself sets paidForTests.
package com.fenralia.app.newsmodule.pay

object PaymentService {
    /** Set only by tests, to take the paid path. */
    internal var paidForTests = false

    /** Whether the payment of [source] by [userid] went through. */
    fun pay(userid: String?, source: String, method: String): Boolean = paidForTests
}
