/*
 * Declares a text view subclass with no added behavior and a protected constructor.
 */
package com.norritro.dfdg.widget

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("AppCompatCustomView")
class IconFontTextView protected constructor() : AppCompatTextView(null!!)
