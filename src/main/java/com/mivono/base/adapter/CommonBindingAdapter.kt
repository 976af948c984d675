/*
 * Binding adapter that lets layouts load an image URL into an ImageView through Glide, with an
 * optional placeholder drawable.
 */
package com.mivono.base.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.mivono.base.glide.GlideApp
import kotlin.jvm.JvmStatic

object CommonBindingAdapter {

    /**
     * With requireAll false, either attribute alone triggers this method, and the missing one
     * arrives as null.
     */
    @BindingAdapter(value = ["url", "placeHolder"], requireAll = false)
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeHolder: Drawable?) {
        GlideApp.with(view.context).load(url).placeholder(placeHolder).into(view)
    }
}
