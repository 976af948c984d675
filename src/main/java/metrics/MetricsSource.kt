/*
 * Contract that supplies resource ids, one per shape attribute: corner radii, shadow offsets and
 * radius, gradient type, gradient radius and three gradient colors, stroke, solid and background
 * colors.
 */
package metrics

interface MetricsSource {
    val radiusBottomRightId: Int

    val gradientRadiusId: Int

    val radiusBottomLeftId: Int

    val shapeTypeId: Int

    val shadowDyId: Int

    val gradientColor1Id: Int

    val gradientColor2Id: Int

    val backgroundColorId: Int

    val cornerRadiusId: Int

    val gradientTypeId: Int

    val shadowRadiusId: Int

    val strokeWidthId: Int

    val radiusTopRightId: Int

    val gradientColor0Id: Int

    val shadowDxId: Int

    val solidColorId: Int

    val strokeColorId: Int

    val radiusTopLeftId: Int
}
