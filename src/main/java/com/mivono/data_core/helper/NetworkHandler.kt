/*
 * Tells whether the device has a usable network, using the ConnectivityManager of the application
 * context.
 */
package com.mivono.data_core.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkHandler {

    /** True when the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context or a missing ConnectivityManager gives false.
        val manager = context?.applicationContext
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return try {
            // From API 23, an active network with the INTERNET capability counts at once.
            // Otherwise, and below 23, the deprecated activeNetworkInfo decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                    return true
                }
            }
            manager.activeNetworkInfo?.isConnected == true
        } catch (e: SecurityException) {
            // Without ACCESS_NETWORK_STATE the state cannot be read: let the request try.
            true
        }
    }
}
