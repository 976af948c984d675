/*
 * Text view that reports itself as focused at all times, whatever its real focus state.
 */
package com.norritro.dfdg.widget

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("AppCompatCustomView")
class MarqueeTextView protected constructor() : AppCompatTextView(null!!) {
    override fun isFocused() = true
}
