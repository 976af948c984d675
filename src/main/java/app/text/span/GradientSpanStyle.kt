package app.text.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * Draws its text filled with a left-to-right linear gradient, with an optional thin (1dp) outline in
 * the stroke colour under it (a stroke colour with zero alpha, e.g. the "unset" value 1, means no outline).
 */
class GradientSpanStyle : ReplacementSpan() {

    private var colors: IntArray = intArrayOf()

    private var outlineColor = 0

    // Relative positions (0..1) of the colours, or null for evenly spaced colours.
    private var positions: FloatArray? = null

    fun setGradientColors(gradientColors: IntArray): GradientSpanStyle {
        colors = gradientColors
        return this
    }

    fun setStrokeColor(color: Int): GradientSpanStyle {
        outlineColor = color
        return this
    }

    fun setStyleRes(colorPositions: FloatArray?): GradientSpanStyle {
        positions = colorPositions
        return this
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        measureSpan(paint, text, start, end, fm)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) return
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldStrokeWidth = paint.strokeWidth
        val oldJoin = paint.strokeJoin
        val oldShader = paint.shader

        if (Color.alpha(outlineColor) != 0) {
            paint.shader = null
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = maxOf(1f, (paint as? TextPaint)?.density ?: 1f)
            paint.color = outlineColor
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }

        paint.style = Paint.Style.FILL
        paint.color = oldColor // with a shader only its alpha counts
        if (colors.size >= 2) {
            val width = paint.measureText(text, start, end)
            val pos = positions?.takeIf { it.size == colors.size }
            paint.shader = LinearGradient(x, 0f, x + width, 0f, colors, pos, Shader.TileMode.CLAMP)
        } else if (colors.size == 1) {
            paint.color = colors[0]
        }
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        paint.shader = oldShader
        paint.color = oldColor
        paint.style = oldStyle
        paint.strokeWidth = oldStrokeWidth
        paint.strokeJoin = oldJoin
    }
}
