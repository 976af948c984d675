package com.mivono.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * Formats [millis] (milliseconds since the epoch) with the SimpleDateFormat [pattern] in the
     * default time zone. Gives null for a time of 0 or less (not set) and for an invalid pattern.
     */
    @JvmStatic
    fun format(millis: Long, pattern: String): String? {
        if (millis <= 0) return null
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
