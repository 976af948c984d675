package com.norritro.dfdg.widget.textview.shapeview

import androidx.constraintlayout.widget.ConstraintLayout
import shape.DrawableAttrs

class ShapeConstraintLayout protected constructor() : ConstraintLayout(null) {
    /**
     * Drawable生成器
     */
    @JvmField
    var drawableBuilder: DrawableAttrs? = null

    val shapeBuilder: DrawableAttrs
        get() = drawableBuilder!!

}
