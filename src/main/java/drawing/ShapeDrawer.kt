package drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import kotlin.math.abs

/**
 * Builds a view background from shape values (see shape.DrawableAttrs): a [GradientDrawable] with shape
 * type, corner radii, solid colour or 2/3-colour gradient and stroke; a blurred drop shadow around it when
 * the shadow radius is > 0; a plain colour filling the whole bounds under it when the background colour is
 * not transparent. Setter names are the ones DrawableAttrs calls.
 */
class ShapeDrawer {

    private var shapeKind = GradientDrawable.RECTANGLE
    private var sizeWidth = -1
    private var sizeHeight = -1
    private var radii = FloatArray(8)
    private var fillColor = 0
    private var fillColors: IntArray? = null
    private var fillGradientType = GradientDrawable.LINEAR_GRADIENT
    private var fillGradientRadius = 0
    private var lineWidth = 0
    private var lineColor = 0
    private var blurRadius = 0
    private var offsetX = 0
    private var offsetY = 0
    private var underColor = 0

    /** GradientDrawable shape: 0 rectangle, 1 oval, 2 line, 3 ring. */
    fun setShape(shape: Int) = apply { shapeKind = shape }

    /** Intrinsic size in px, -1 for none. */
    fun setWidth(width: Int) = apply { sizeWidth = width }

    fun setHeight(height: Int) = apply { sizeHeight = height }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) = apply {
        radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }

    fun setSolidColor(color: Int) = apply {
        fillColor = color
        fillColors = null
    }

    /** 0 linear (left to right), 1 radial, 2 sweep. */
    fun setGradientType(type: Int) = apply { fillGradientType = type }

    /** Radius in px of a radial gradient (0 keeps GradientDrawable's default). */
    fun setGradientRadius(radius: Int) = apply { fillGradientRadius = radius }

    fun setGradientColors(startColor: Int, endColor: Int) = apply {
        fillColors = intArrayOf(startColor, endColor)
    }

    fun setGradientColorsWithCenter(startColor: Int, centerColor: Int, endColor: Int) = apply {
        fillColors = intArrayOf(startColor, centerColor, endColor)
    }

    fun setStrokeWidth(width: Int) = apply { lineWidth = width }

    fun setStrokeColor(color: Int) = apply { lineColor = color }

    fun setShadowRadius(radius: Int) = apply { blurRadius = radius }

    fun setShadowDx(dx: Int) = apply { offsetX = dx }

    fun setShadowDy(dy: Int) = apply { offsetY = dy }

    /** Colour painted over the whole bounds under the shape (and its shadow); transparent for none. */
    fun setBackgroundColor(color: Int) = apply { underColor = color }

    fun build(): Drawable {
        val shape = GradientDrawable()
        shape.shape = shapeKind
        shape.setSize(sizeWidth, sizeHeight)
        if (shapeKind == GradientDrawable.RECTANGLE) shape.cornerRadii = radii.copyOf()
        val colors = fillColors
        if (colors != null) {
            shape.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            shape.gradientType = fillGradientType
            if (fillGradientRadius > 0) shape.gradientRadius = fillGradientRadius.toFloat()
            shape.colors = colors
        } else {
            shape.setColor(fillColor)
        }
        if (lineWidth > 0) shape.setStroke(lineWidth, lineColor)

        val content: Drawable = if (blurRadius > 0) ShadowedDrawable(shape) else shape
        return if (underColor ushr 24 != 0) LayerDrawable(arrayOf(ColorDrawable(underColor), content)) else content
    }

    fun applyTo(view: View) {
        // Blurred shadows of paths need a software layer before API 28.
        if (blurRadius > 0 && Build.VERSION.SDK_INT < 28) view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.background = build()
    }

    /** The shape inset by the shadow's reach, with the shadow drawn around it. */
    private inner class ShadowedDrawable(private val shape: GradientDrawable) : Drawable() {
        private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = SHADOW_COLOR
            setShadowLayer(blurRadius.toFloat(), offsetX.toFloat(), offsetY.toFloat(), SHADOW_COLOR)
        }
        private val path = Path()

        override fun onBoundsChange(bounds: Rect) {
            val inset = blurRadius + maxOf(abs(offsetX), abs(offsetY))
            val inner = Rect(bounds)
            inner.inset(inset, inset)
            shape.bounds = inner
            path.reset()
            val rect = RectF(inner)
            if (shapeKind == GradientDrawable.OVAL) path.addOval(rect, Path.Direction.CW)
            else path.addRoundRect(rect, radii, Path.Direction.CW)
        }

        override fun draw(canvas: Canvas) {
            if (shapeKind == GradientDrawable.OVAL || shapeKind == GradientDrawable.RECTANGLE) canvas.drawPath(path, shadowPaint)
            shape.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            shape.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            shape.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    private companion object {
        const val SHADOW_COLOR = 0x40000000
    }
}
