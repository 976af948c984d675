package com.norritro.dfdg.common.extension

import java.math.BigDecimal
import java.math.RoundingMode

/** The number as it is, for display. */
fun formatInt(value: Int): String = value.toString()

@JvmName("formatIntOf")
fun Int.formatInt(): String = formatInt(this)

/** An amount with at most two decimals (rounded half down), trailing zeros dropped. */
fun Float.formatFloat(): String =
    BigDecimal(toString()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString()

@JvmName("formatFloatOf")
fun formatFloat(value: Float): String = value.formatFloat()

/** The value in units of ten thousand, at most two decimals (rounded down), trailing zeros dropped. */
fun Int.formatTenThousands(): String =
    BigDecimal(this).divide(BigDecimal(10000), 2, RoundingMode.FLOOR).stripTrailingZeros().toPlainString()

@JvmName("formatTenThousandsOf")
fun formatTenThousands(value: Int): String = value.formatTenThousands()
