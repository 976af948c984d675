package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Several text spans drawn over the same text, in the order given (e.g. outline first, then fill). */
class CompositeSpan(private vararg val spans: ReplacementSpan) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        var size = measureSpan(paint, text, start, end, fm)
        for (span in spans) size = maxOf(size, span.getSize(paint, text, start, end, null))
        return size
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        for (span in spans) span.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }
}
