/*
 * Draws a text view whose letters can have an outline. Attributes read once at construction decide
 * whether onDraw paints the text twice: first stroked in the stroke color, then filled in the
 * saved text color. Font padding is always turned off. The stroked path changes the shared paint
 * and the text color, then sets them back to fill style, zero width and the saved color before it
 * returns.
 */
package com.norritro.dfdg.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norritro.dfdg.R

class DefaultTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeEnabled = false

    private var strokeColor = 0

    private var strokeWidth = 0f

    /**
     * Filled on each stroked draw, so the fill pass can restore the color that
     * setTextColor(strokeColor) replaces.
     */
    private var originalTextColor = 0




    init {

        initAttributes(context, attrs, defStyleAttr)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.DefaultTextView)
        strokeEnabled = a.getBoolean(R.styleable.DefaultTextView_dtv_strokeEnabled, false)
        strokeColor = a.getColor(R.styleable.DefaultTextView_dtv_strokeColor, Color.WHITE)
        // getDimension gives pixels; with no attribute the outline is 1px wide.
        strokeWidth = a.getDimension(R.styleable.DefaultTextView_dtv_strokeWidth, 1.0f)
        includeFontPadding = false

        a.recycle()
    }

    // Draws the text twice: first as an outline in the stroke color, then filled in the original color.
    override fun onDraw(canvas: Canvas) {
        if (strokeEnabled) {
            // Read before setTextColor(strokeColor) on the next line, or the fill pass would reuse
            // the stroke color.
            originalTextColor = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeMiter = 10f
            setTextColor(strokeColor)
            paint.strokeWidth = strokeWidth
            super.onDraw(canvas)

            // Back to fill with zero width, so the second pass fills the glyphs and later draws
            // start from plain paint.
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            setTextColor(originalTextColor)
            super.onDraw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }



}
