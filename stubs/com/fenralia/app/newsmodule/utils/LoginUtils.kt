// Stand-in for the app's sign-in service, written from its caller PayPayPay: there is no sign-in
// screen here, so invokeLogin signs in a local user at once, as UserInfo reads it back.
package com.fenralia.app.newsmodule.utils

import android.content.Context

object LoginUtils {
    fun invokeLogin(context: Context) {
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
            .putString("userid", "local-user")
            .apply()
        ToastUtil.show(context, "已登录")
    }
}
