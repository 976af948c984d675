/*
 * Rescales an activity's display metrics so that the screen's pixel width always equals 375
 * density units, while keeping the user's font-scale ratio.
 */
package com.mivono.adapt

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * @description 屏幕适配
 */
object AutoSize {
    private var density = 0f
    internal var scaledDensity = 0f

    fun adaptActivityDensity(activity: Activity, application: Application) {
        val displayMetrics = application.resources.displayMetrics
        // The first call only records the system density and registers a callback that tracks
        // font-scale changes; a density of 0 marks the state as not yet captured.
        if (density == 0f) {
            density = displayMetrics.density
            scaledDensity = displayMetrics.scaledDensity
            val densityDpi = displayMetrics.densityDpi
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    if (newConfig.fontScale > 0) {
                        scaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {}
            })
        }

        val width: Int = displayMetrics.widthPixels
        // Example: a screen 1080 px wide gives 1080 / 375 = 2.88, and 160 * 2.88 = 460.8,
        // truncated to 460 dpi.
        val targetDensity: Float = width / 375f
        // Multiplies by the system ratio of scaledDensity to density, so a user font scale such as
        // 1.15 still enlarges text.
        val targetScaledDensity = targetDensity * (scaledDensity / density)
        val targetDensityDpi = (160 * targetDensity).toInt()

        // Only this activity's metrics are overwritten; the application's metrics keep the system
        // values used above.
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
