package com.mivono.utils

/**
 * Facts about the device.
 */
object Device {

    /** Number of processor cores available to the app, at least 1. */
    @JvmStatic
    fun getCpuCoreCount(): Int = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
}
