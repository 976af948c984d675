/*
 * Supplies fixed attribute indices for both SettingsSource and MetricsSource, using each value
 * from 0 to 26 exactly once, along with a replaceable font map and a writable default font string.
 * The text indices are 18 to 26 and the shape indices are 0 to 17.
 */
package app.settings

import metrics.MetricsSource

// The int values are indices into the styled attribute array.
class DefaultSettings : SettingsSource, MetricsSource {

    /**
     * Stays null until setEntries is called with a map, and the entries getter turns null into an
     * empty map on read.
     */
    private var entryMap: Map<Int, String>? = null

    override var defaultFont = ""

    /**
     * Passing null resets the map, so the next read of entries yields an empty map again.
     */
    fun setEntries(map: Map<Int, String>?) {
        entryMap = map
    }

    override val entries: Map<Int, String>
        get() {
            // Null is replaced before the return, so the !! below cannot throw and readers never
            // get null.
            if (entryMap == null) {
                entryMap = emptyMap()
            }
            return entryMap!!
        }

    /**
     * The text indices are listed first, from here through textGradientEnabledId.
     */
    override val textShadowEnabledId: Int get() = 23

    override val textShadowRadiusId: Int get() = 25

    override val textGradientCenterColorId: Int get() = 20

    override val textShadowColorId: Int get() = 24

    override val textGradientEndColorId: Int get() = 21

    override val textGradientStartColorId: Int get() = 19

    override val textStrokeColorId: Int get() = 22

    override val textFontId: Int get() = 26

    override val textGradientEnabledId: Int get() = 18

    /**
     * The shape indices start here and are listed out of numeric order, so check values rather
     * than position when adding one.
     */
    override val radiusBottomRightId: Int get() = 1

    override val gradientRadiusId: Int get() = 12

    override val radiusBottomLeftId: Int get() = 2

    override val shapeTypeId: Int get() = 17

    override val shadowDyId: Int get() = 7

    override val gradientColor1Id: Int get() = 10

    override val gradientColor2Id: Int get() = 11

    override val backgroundColorId: Int get() = 15

    override val cornerRadiusId: Int get() = 0

    override val gradientTypeId: Int get() = 14

    override val shadowRadiusId: Int get() = 16

    override val strokeWidthId: Int get() = 8

    override val radiusTopRightId: Int get() = 4

    override val gradientColor0Id: Int get() = 13

    override val shadowDxId: Int get() = 6

    override val solidColorId: Int get() = 9

    override val strokeColorId: Int get() = 5

    override val radiusTopLeftId: Int get() = 3
}
