package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil

/** Draws its text filled in one solid colour (the fill layer under/over the other text spans). */
class ColorSpanStyle : ReplacementSpan() {

    private var fillColor = 0

    fun setColor(color: Int): ColorSpanStyle {
        fillColor = color
        return this
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        measureSpan(paint, text, start, end, fm)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) return
        val oldColor = paint.color
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.color = oldColor
        paint.style = oldStyle
    }
}

/** Width of the spanned text; also reports the paint's font metrics so the line keeps its height. */
internal fun measureSpan(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    if (fm != null) paint.getFontMetricsInt(fm)
    if (text == null) return 0
    return ceil(paint.measureText(text, start, end)).toInt()
}
