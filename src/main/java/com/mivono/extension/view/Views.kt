package com.mivono.extension.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

fun View.visible() {
    visibility = View.VISIBLE
}

@JvmName("visibleOf")
fun visible(view: View) {
    view.visible()
}

fun invisible(view: View) {
    view.visibility = View.INVISIBLE
}

/**
 * Loads [url] into this ImageView with Glide, center-cropped, with corners rounded by [radius] dp
 * (0 or less: square corners). Nothing is loaded once the view's activity is destroyed.
 */
fun ImageView.loadImage(url: String?, radius: Int) {
    val host = context
    if (host is Activity && (host.isDestroyed || host.isFinishing)) return
    val request = Glide.with(this).load(url)
    val radiusPx = radius.dp.toInt()
    if (radiusPx > 0) {
        request.transform(CenterCrop(), RoundedCorners(radiusPx)).into(this)
    } else {
        request.centerCrop().into(this)
    }
}
