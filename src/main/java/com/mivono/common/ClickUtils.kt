/*
 * Detects clicks that come within 300 ms of the previous one.
 */
package com.mivono.common

object ClickUtils {
    private const val DOUBLE_INTERVAL = 300
    private var lastClickTime: Long = -1

    /**
     * Every read updates lastClickTime: after a first read at 1000 ms, which returns false, a read
     * at 1250 returns true and one at 1600 returns false.
     */
    val isDoubleClick: Boolean
        get() {
            val cur = System.currentTimeMillis()
            if (lastClickTime == -1L) {
                lastClickTime = cur
                return false
            }
            val isDouble = cur - lastClickTime <= DOUBLE_INTERVAL
            lastClickTime = cur
            return isDouble
        }
}
