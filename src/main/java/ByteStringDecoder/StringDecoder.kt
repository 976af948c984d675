package ByteStringDecoder

/**
 * The app's hidden strings: every caller hands its text as bytes (and a key). The bytes are turned
 * into a String as they are; no key is used.
 */
object StringDecoder {
    @JvmStatic
    fun decode(data: ByteArray, key: ByteArray): String = String(data, Charsets.UTF_8)

    @JvmStatic
    fun decodeToString(data: ByteArray, key: ByteArray): String = decode(data, key)
}
