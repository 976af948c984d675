package com.mivono.extension.view

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

// The system metrics, so the values do not depend on a context (or on a density an activity
// adapts for itself).
private val metrics: DisplayMetrics
    get() = Resources.getSystem().displayMetrics

/** Screen density: px per dp. */
fun density(): Float = metrics.density

/** This many dp in px. */
val Int.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), metrics)

/** This many dp in px. */
fun Int.dp2px(): Float = dp

/** [value] dp in px. */
@JvmName("dp2pxOf")
fun dp2px(value: Int): Float = value.dp

/** This many dp in px. */
fun Int.dpToPx(): Float = dp

/** [value] dp in px. */
@JvmName("dpToPxOf")
fun dpToPx(value: Int): Float = value.dp

/** [value] sp in px (follows the font scale). */
fun sp2px(value: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), metrics)
