package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws its text as an outline ("shadow" around the glyphs): stroked in the shadow colour, the stroke
 * as wide as the shadow radius in px. Used under a fill span inside a [CompositeSpan].
 */
class ShadowSpanStyle : ReplacementSpan() {

    private var outlineColor = 0

    private var outlineWidth = 0

    fun setShadowColor(color: Int): ShadowSpanStyle {
        outlineColor = color
        return this
    }

    fun setShadowRadius(radius: Int): ShadowSpanStyle {
        outlineWidth = radius
        return this
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        measureSpan(paint, text, start, end, fm)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null || outlineWidth <= 0) return
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldStrokeWidth = paint.strokeWidth
        val oldJoin = paint.strokeJoin
        val oldShader = paint.shader

        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = outlineWidth.toFloat()
        paint.color = outlineColor
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        paint.shader = oldShader
        paint.color = oldColor
        paint.style = oldStyle
        paint.strokeWidth = oldStrokeWidth
        paint.strokeJoin = oldJoin
    }
}
