/*
 * Declares text attribute indices, a font map and a default font, then exposes each through a
 * default method that returns the property unchanged. Implementers only supply the properties, and
 * the accessor methods need no override.
 */
package app.settings

interface SettingsSource {

    /**
     * Font map keyed by int, and DefaultSettings returns an empty map rather than null when it is
     * unset.
     */
    val entries: Map<Int, String>

    val textShadowEnabledId: Int

    val textShadowRadiusId: Int

    val textGradientCenterColorId: Int

    val textShadowColorId: Int

    val textGradientEndColorId: Int

    val textGradientStartColorId: Int

    val defaultFont: String

    val textStrokeColorId: Int

    val textFontId: Int

    val textGradientEnabledId: Int

    // What TextStyler reads: UiTextView styleable indices 18..26, the font asset map and the default font asset.
    fun gradientEnabledAttr(): Int = textGradientEnabledId
    fun gradientStartColorAttr(): Int = textGradientStartColorId
    fun gradientCenterColorAttr(): Int = textGradientCenterColorId
    fun gradientEndColorAttr(): Int = textGradientEndColorId
    fun strokeColorAttr(): Int = textStrokeColorId
    fun shadowEnabledAttr(): Int = textShadowEnabledId
    fun shadowColorAttr(): Int = textShadowColorId
    fun shadowRadiusAttr(): Int = textShadowRadiusId
    fun fontAttr(): Int = textFontId
    /**
     * Reads the entries getter on every call, so an implementation that swaps its map is seen on
     * the next call.
     */
    fun fontAssets(): Map<Int, String> = entries
    fun defaultFontAsset(): String = defaultFont
}
