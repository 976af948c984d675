/*
 * A ConstraintLayout that carries an optional DrawableAttrs holder, which shapeBuilder reads as
 * non-null.
 */
package com.norritro.dfdg.widget.textview.shapeview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import shape.DrawableAttrs

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Drawable生成器
     */
    @JvmField
    var drawableBuilder: DrawableAttrs? = null

    /**
     * Throws NullPointerException if drawableBuilder has not been assigned, so set drawableBuilder
     * before reading this.
     */
    val shapeBuilder: DrawableAttrs
        get() = drawableBuilder!!

}
