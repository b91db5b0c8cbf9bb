package com.fenralia.app.newsmodule.pay

/** Told by PayDialog how a payment ended. */
interface BuyStatusListener {
    fun onBuySuccess(): Boolean
    fun onBuyFail()
}
