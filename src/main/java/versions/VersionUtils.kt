package versions

object VersionUtils {

    /**
     * Compares two dotted version names part by part; a missing part counts as 0.
     * @return 1 if version1 > version2, -1 if version1 < version2 (or a part is not a number), 0 if equal
     */
    fun compareVersion(version1: String, version2: String): Int {
        val parts1 = version1.split('.')
        val parts2 = version2.split('.')
        for (idx in 0 until maxOf(parts1.size, parts2.size)) {
            val diff = try {
                (parts1.getOrNull(idx)?.toInt() ?: 0) - (parts2.getOrNull(idx)?.toInt() ?: 0)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return -1
            }
            if (diff > 0) return 1
            if (diff < 0) return -1
        }
        return 0
    }
}
