/*
 * Exposes the regular expression strings behind Android's built-in phone and email Patterns for
 * code that needs a String regex rather than a compiled Pattern.
 */
package validation

import android.util.Patterns
import kotlin.jvm.JvmField
import ByteStringDecoder.StringDecoder

object ValidationPatterns {
    init {
        // Decoded values are not kept.
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @JvmField
    val PHONE_PATTERN = Patterns.PHONE.pattern()

    @JvmField
    val EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern()
}
