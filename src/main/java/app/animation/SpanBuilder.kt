package app.animation

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/** Builds a SpannableString: of(text), then the spans, then build(). */
class SpanBuilder private constructor(text: CharSequence) {
    private val spannable = SpannableString(text)

    /** Text size [sizePx] (pixels) for the characters [start] until [end]. */
    fun applySize(sizePx: Int, start: Int, end: Int): SpanBuilder = apply {
        spannable.setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build(): SpannableString = spannable

    companion object {
        fun of(text: CharSequence) = SpanBuilder(text)
    }
}
