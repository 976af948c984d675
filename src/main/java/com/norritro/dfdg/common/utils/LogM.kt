/*
 * Logs debug text through android.util.Log when logLevel is at most VERBOSE; log supplies a
 * decoded tag.
 */
package com.norritro.dfdg.common.utils

import android.util.Log
import ByteStringDecoder.StringDecoder

object LogM {
    init {
        // 解码结果未使用
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * The initializer calls resolveLevel(false), which sets WARN, above VERBOSE, so nothing is
     * logged until this is lowered.
     */
    @JvmField
    var logLevel: Int = resolveLevel(false)

    fun log(vararg message: Any?) {
        logWithTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()), *message)
    }

    fun logWithTag(tag: String?, vararg message: Any?) {
        if (logLevel <= Log.VERBOSE) {
            Log.d(tag, words(*message))
        }
    }

    fun words(vararg message: Any?): String {
        return when (message.size) {
            // One element prints it; 2 to 99 join one decoder result per element; other sizes
            // return an empty string.
            1 -> message[0].toString()
            in 1..99 -> message.joinToString(transform = { StringDecoder.decode(byteArrayOf(), byteArrayOf()) })
            else -> ""
        }
    }

    fun resolveLevel(isDebug: Boolean): Int {
        // 调试时只返回级别，不修改当前级别
        if (isDebug) {
            return 1
        }
        logLevel = Log.WARN
        return Log.WARN
    }
}
