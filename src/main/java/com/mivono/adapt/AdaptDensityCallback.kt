/*
 * Refreshes AutoSize's cached scaledDensity from the application's display metrics whenever the
 * configuration changes, for example when the font scale changes.
 */
package com.mivono.adapt

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

class AdaptDensityCallback : ComponentCallbacks {
    /**
     * Must be set before the callback is registered, or the first configuration change will fail
     * on the uninitialized property.
     */
    lateinit var application: Application
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale > 0) {
            AutoSize.scaledDensity = application.resources.displayMetrics.scaledDensity
        }
    }

    override fun onLowMemory() {}

}
