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
}
