package hashing

import java.security.MessageDigest

object HashUtils {
    /** MD5 of [text] in hex: a file name for a cached URL. */
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
