package app.animation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Checks a Chinese resident ID card number (GB 11643): 15 digits, or 17 digits and a check character. */
object IdCardValidator {
    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val checkChars = "10X98765432"

    fun isValid(idNumber: String): Boolean {
        val birthday = when {
            idNumber.length == 15 && idNumber.all { it.isDigit() } -> "19" + idNumber.substring(6, 12)
            idNumber.length == 18 && idNumber.take(17).all { it.isDigit() } -> {
                val sum = (0 until 17).sumOf { (idNumber[it] - '0') * weights[it] }
                if (idNumber[17].uppercaseChar() != checkChars[sum % 11]) return false
                idNumber.substring(6, 14)
            }
            else -> return false
        }
        return try {
            val format = SimpleDateFormat("yyyyMMdd", Locale.US).apply { isLenient = false }
            format.parse(birthday)!!.time <= System.currentTimeMillis()
        } catch (e: ParseException) {
            false
        }
    }
}
