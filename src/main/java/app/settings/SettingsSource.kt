package app.settings

interface SettingsSource {

    val entries: Map<Int, String>

    val level: Int

    val maxLevel: Int

    val limit: Int

    val offset: Int

    val depth: Int

    val index: Int

    val label: String

    val priority: Int

    val status: Int

    val count: Int

    // What TextStyler reads: UiTextView styleable indices 18..26, the font asset map and the default font asset.
    fun gradientEnabledAttr(): Int = count
    fun gradientStartColorAttr(): Int = index
    fun gradientCenterColorAttr(): Int = limit
    fun gradientEndColorAttr(): Int = depth
    fun strokeColorAttr(): Int = priority
    fun shadowEnabledAttr(): Int = level
    fun shadowColorAttr(): Int = offset
    fun shadowRadiusAttr(): Int = maxLevel
    fun fontAttr(): Int = status
    fun fontAssets(): Map<Int, String> = entries
    fun defaultFontAsset(): String = label
}
