package com.mivono.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Builds styled text for a TextView. Each append starts a new segment; the set* calls style the
 * segment appended last. create() puts the text into the TextView.
 *
 *     SpanUtils.with(textView).append("a").append("b").setForegroundColor(red).create()
 */
class SpanUtils private constructor(private val textView: TextView?) {

    private val builder = SpannableStringBuilder()

    // Range of the segment appended last, which the set* calls style.
    private var segmentStart = 0
    private var segmentEnd = 0

    private var hasClickSpan = false

    fun append(text: CharSequence?): SpanUtils {
        segmentStart = builder.length
        builder.append(text ?: "")
        segmentEnd = builder.length
        return this
    }

    /** Appends [text] and a line break; styles cover the text, not the break. */
    fun appendLine(text: CharSequence?): SpanUtils {
        append(text)
        builder.append(LINE_SEPARATOR)
        return this
    }

    /**
     * Appends the drawable [resId] at its own size, placed in the line by [align]
     * ([ALIGN_BOTTOM], [ALIGN_BASELINE], [ALIGN_CENTER] or [ALIGN_TOP]). Without a TextView, or for
     * a missing drawable, nothing is appended.
     */
    fun appendImage(@DrawableRes resId: Int, align: Int = ALIGN_BOTTOM): SpanUtils {
        val drawable = textView?.let { ContextCompat.getDrawable(it.context, resId) } ?: return this
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        append(IMAGE_PLACEHOLDER)
        setSpan(AlignImageSpan(drawable, align))
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils = setSpan(ForegroundColorSpan(color))

    /** [size] is in px, or in dp (scaled like text) when [isSp] is true. */
    fun setFontSize(size: Int, isSp: Boolean = false): SpanUtils = setSpan(AbsoluteSizeSpan(size, isSp))

    fun setBold(): SpanUtils = setSpan(StyleSpan(Typeface.BOLD))

    fun setUnderline(): SpanUtils = setSpan(UnderlineSpan())

    /**
     * Makes the segment clickable, drawn in [color], underlined when [underline] is true. The
     * TextView gets a LinkMovementMethod and a transparent highlight in create().
     */
    fun setClickSpan(@ColorInt color: Int, underline: Boolean, listener: View.OnClickListener): SpanUtils {
        hasClickSpan = true
        return setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        })
    }

    /** Puts the built text into the TextView and returns it. */
    fun create(): SpannableStringBuilder {
        textView?.let {
            if (hasClickSpan) {
                it.movementMethod = LinkMovementMethod.getInstance()
                it.highlightColor = Color.TRANSPARENT
            }
            it.text = builder
        }
        return builder
    }

    private fun setSpan(span: Any): SpanUtils {
        if (segmentEnd > segmentStart) {
            builder.setSpan(span, segmentStart, segmentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    // ImageSpan that places the drawable at the top, center, baseline or bottom of the line.
    private class AlignImageSpan(drawable: Drawable, private val align: Int) : ImageSpan(drawable) {

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val image = drawable
            val height = image.bounds.height()
            val translateY = when (align) {
                ALIGN_TOP -> top
                ALIGN_CENTER -> top + (bottom - top - height) / 2
                ALIGN_BASELINE -> y - height
                else -> bottom - height
            }
            canvas.save()
            canvas.translate(x, translateY.toFloat())
            image.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
        const val ALIGN_TOP = 3

        private const val LINE_SEPARATOR = "\n"
        private const val IMAGE_PLACEHOLDER = "\uFFFC"

        /** A builder for [textView]; with a null TextView create() only returns the text. */
        @JvmStatic
        fun with(textView: TextView?): SpanUtils = SpanUtils(textView)
    }
}
