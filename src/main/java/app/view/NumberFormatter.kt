/*
 * Divides a Long or Double by a divisor with BigDecimal at a fixed scale, then optionally appends
 * a decoded suffix. The two *WithSuffix methods only wrap formatLong and formatDouble. toSpannable
 * resizes a trailing character on a string.
 */
package app.view

import android.text.SpannableString
import app.animation.SpanBuilder
import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatter {
    @JvmOverloads
    fun formatDoubleWithSuffix(
        value: Double,
        divisor: Int = 10000,
        scale: Int = 2,
        roundUp: Boolean = false,
        stripZeros: Boolean = true,
        addSuffix: Boolean = true
    ): String {
        val raw = formatDouble(value, divisor, scale, roundUp, stripZeros)
        return raw + (if (addSuffix) ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) else "")
    }

    @JvmOverloads
    fun formatLongWithSuffix(
        value: Long,
        divisor: Int = 10000,
        scale: Int = 2,
        roundUp: Boolean = false,
        stripZeros: Boolean = true,
        addSuffix: Boolean = true
    ): String {
        val raw = formatLong(value, divisor, scale, roundUp, stripZeros)
        return raw + (if (addSuffix) ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) else "")
    }

    // Applies the given size to a trailing '元' character.
    fun toSpannable(value: String, sizePx: Int): SpannableString {
        return if (value.last() == '元') {
            SpanBuilder.of(value)
                .applySize(sizePx, value.length - 1, value.length)
                .build()
        } else SpanBuilder.of(value).build()
    }

    fun formatDouble(
        value: Double,
        divisor: Int,
        scale: Int,
        roundUp: Boolean,
        stripZeros: Boolean
    ): String {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays exactly 0.1. A divisor of
        // 0 makes divide throw ArithmeticException.
        val result = BigDecimal.valueOf(value)
            .divide(
                BigDecimal(divisor),
                scale,
                if (roundUp) RoundingMode.HALF_UP else RoundingMode.FLOOR
            )
        return if (stripZeros) {
            // toPlainString avoids exponent form: 100000/10000 is 10.00, which strips to 1E+1 but
            // prints as 10.
            result.stripTrailingZeros().toPlainString()
        } else {
            result.toPlainString()
        }
    }

    fun formatLong(
        value: Long,
        divisor: Int,
        scale: Int,
        roundUp: Boolean,
        stripZeros: Boolean
    ): String {
        // FLOOR rounds toward negative infinity: 123456/10000 at scale 2 gives 12.34, and -12345
        // gives -1.24. HALF_UP gives 12.35 and -1.23.
        val result = BigDecimal(value)
            .divide(
                BigDecimal(divisor),
                scale,
                if (roundUp) RoundingMode.HALF_UP else RoundingMode.FLOOR
            )
        return if (stripZeros) {
            result.stripTrailingZeros().toPlainString()
        } else {
            // All scale digits are kept, so 10000/10000 prints as 1.00.
            result.toPlainString()
        }
    }
}
