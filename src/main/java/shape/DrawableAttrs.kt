/*
 * Reads shape styling from a TypedArray into mutable fields at construction, looking up each index
 * through a MetricsSource. applyStyle then copies those fields into its own ShapeDrawer and
 * attaches the drawer to the view. Fields may be changed between construction and applyStyle.
 * Gradient colours are read only when both end colours exist, otherwise the solid colour is used.
 */
package shape

import android.content.res.TypedArray
import android.view.View
import drawing.ShapeDrawer
import metrics.MetricsSource

class DrawableAttrs(
    val view: View,
    val typedArray: TypedArray,
    val resolver: MetricsSource,

) {
    /**
     * Each instance owns its own drawer, and the drawer is only attached to the view inside
     * applyStyle.
     */
    val drawer: ShapeDrawer = ShapeDrawer()

    // Solid color value that means no solid color was given.
    val noSolidColor = 1

    var strokeWidth = 0f

    var strokeColor = 0

    var shadowDy = 0f
    var shadowDx = 0f

    var shapeType = 0
    var shadowRadius = 0f

    var solidColor = 0

    var radiusTopLeft = 0f

    var radiusTopRight = 0f

    var radiusBottomRight = 0f

    var radiusBottomLeft = 0f

    var backgroundColor = 0

    var gradientColors: IntArray? = null

    var gradientType = 0


    var gradientRadius = 0

    /**
     * Runs during construction, so the TypedArray must not yet be recycled when the constructor is
     * called.
     */
    init {


        strokeWidth = (typedArray.getDimension(resolver.strokeWidthId, 0f))
        strokeColor = (typedArray.getColor(resolver.strokeColorId, 0))
        shadowDx = (typedArray.getDimension(resolver.shadowDxId, 0f))
        shadowDy = (typedArray.getDimension(resolver.shadowDyId, 0f))
        shapeType = (typedArray.getInt(resolver.shapeTypeId, 0))
        shadowRadius = (typedArray.getDimension(resolver.shadowRadiusId, 0f))
        // Defaults to noSolidColor so that applyStyle can tell a missing solid colour from a given
        // one.
        solidColor = typedArray.getColor(resolver.solidColorId, noSolidColor)

        // Fallback for every corner that lacks its own attribute, e.g. cornerRadius 8px with only
        // radiusTopLeft 2px gives corners 2, 8, 8, 8.
        val radius = typedArray.getDimension(resolver.cornerRadiusId, 0f)
        drawer.setBackgroundColor(typedArray.getColor(resolver.backgroundColorId, 0))
        // Corner.

        radiusTopLeft = (
                typedArray.getDimension(resolver.radiusTopLeftId, radius)
                )
        radiusTopRight = (
                typedArray.getDimension(resolver.radiusTopRightId, radius))
        radiusBottomRight = (
                typedArray.getDimension(resolver.radiusBottomRightId, radius))
        radiusBottomLeft = (
                typedArray.getDimension(resolver.radiusBottomLeftId, radius)
                )


        backgroundColor = typedArray.getColor(resolver.backgroundColorId, 0)


        // Both end colours are required, and with only one of them present gradientColors stays
        // null, the gradient type and radius stay 0, and the solid colour is used.
        if (typedArray.hasValue(resolver.gradientColor0Id) && typedArray.hasValue(
                resolver.gradientColor2Id)) {


            // The middle colour is optional, giving [start, center, end] when present and [start,
            // end] when absent.
            gradientColors = if (typedArray.hasValue(resolver.gradientColor1Id)) {
                intArrayOf(
                    typedArray.getColor(resolver.gradientColor0Id, 0),
                    typedArray.getColor(resolver.gradientColor1Id, 0),
                    typedArray.getColor(resolver.gradientColor2Id, 0)
                )
            } else {
                intArrayOf(
                    typedArray.getColor(resolver.gradientColor0Id, 0),
                    typedArray.getColor(resolver.gradientColor2Id, 0)
                )
            }
            gradientType = typedArray.getInteger(resolver.gradientTypeId, 0)

            // Read as a float and then truncated, so 12.7 becomes 12.
            gradientRadius =
                (typedArray.getFloat(resolver.gradientRadiusId, 0f)).toInt()
        }
    }

    /**
     * Uses the field values at the time of the call, so edits made afterwards need another call to
     * take effect.
     */
    fun applyStyle() {

        with(drawer) {
            setShape(shapeType)
            setWidth(-1)
            setHeight(-1)

            setCornerRadii(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft)
        }
        val colors = gradientColors
        if (colors != null) {
            // An empty array falls back to the solid colour just as null does, because init never
            // builds one but the field is public and mutable.
            if (colors.isNotEmpty()) {
                with(drawer) {
                    setGradientType(gradientType)
                    setGradientRadius(gradientRadius)

                    // Gradient only can set two or three color.
                    if (colors.size == 2) {
                        // An array of any size other than 2 or 3 sets the type and radius but no
                        // colours and no solid colour.
                        setGradientColors(colors[0], colors[1])
                    } else if (colors.size == 3) {
                        setGradientColorsWithCenter(colors[0], colors[1], colors[2])
                    }
                }
            } else {
                drawer.setSolidColor(solidColor)
            }
        } else {
            drawer.setSolidColor(solidColor)
        }
        // Float dimensions are truncated to Int here and below, so 2.9px becomes 2.
        drawer.setShadowRadius(shadowRadius.toInt())

        with(drawer) {
            setStrokeWidth(strokeWidth.toInt())
            setStrokeColor(strokeColor)
            setShadowDx(shadowDx.toInt())
            setShadowDy(shadowDy.toInt())


            setBackgroundColor(backgroundColor)
        }

        // Applied when anything to draw is given: a solid colour, a gradient, a stroke, a shadow or a background colour.
        if (solidColor != noSolidColor || gradientColors != null || strokeWidth > 0 || shadowRadius > 0 || backgroundColor != 0) {
            // A view with no shape attributes at all fails every test above and is left untouched,
            // and so is a stroke colour given without a stroke width.
            drawer.applyTo(view)
        }
    }
}
