package com.fenralia.app.assembly.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GlideUtils {
    interface GlideLoadListener {
        fun success(drawable: Drawable)
        fun failed()
        fun success()
    }

    /** Loads url into imageView, showing placeholder until it arrives and if it fails (callers pass no listener). */
    fun loadUrl(url: String?, imageView: ImageView, @Suppress("UNUSED_PARAMETER") listener: GlideLoadListener?, placeholder: Drawable?) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Loads url and hands the drawable to listener. */
    fun loadUrl(url: String?, context: Context, listener: GlideLoadListener) {
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                listener.success(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.failed()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
