/*
 * Sets a typeface loaded from an app asset on each instance when it is constructed, also storing
 * it in a companion field that every new instance overwrites.
 */
package com.norritro.dfdg.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import ByteStringDecoder.StringDecoder

class WechatTextView(context: Context, attrs : AttributeSet?) :
    AppCompatTextView(context, attrs) {

    companion object {
        @JvmField
        var typeface: Typeface? = null
    }
    init {
        // The asset is decoded again for each instance.
        Companion.typeface = Typeface.createFromAsset(getContext().getAssets(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        setTypeface(Companion.typeface)
    }
}
