package com.fenralia.app.user.model

import android.content.Context

/** The signed-in user as the sign-in service left it in the preferences "user_info". */
class UserInfo(val userid: String?) {
    val isLogin: Boolean
        get() = !userid.isNullOrEmpty()

    companion object {
        fun getUserInfo(context: Context): UserInfo =
            UserInfo(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("userid", null))
    }
}
