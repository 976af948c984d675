package com.mivono.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Keeps the latest battery level and status from the (sticky) ACTION_BATTERY_CHANGED broadcast.
 * BaseApplication registers it once at start.
 */
class BatteryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) update(intent)
    }

    companion object {

        /** Charge in percent (0..100), or -1 while unknown. */
        @JvmStatic
        @Volatile
        var batteryLevel: Int = -1
            private set

        /** One of BatteryManager.BATTERY_STATUS_* (charging, discharging, full, ...). */
        @JvmStatic
        @Volatile
        var batteryState: Int = BatteryManager.BATTERY_STATUS_UNKNOWN
            private set

        private var registered = false

        /** Registers one receiver with the application context; later calls do nothing. */
        @JvmStatic
        @Synchronized
        fun register(context: Context) {
            if (registered) return
            registered = true
            // Registering returns the last sticky battery broadcast, so the values are known at once.
            val sticky = context.applicationContext.registerReceiver(
                BatteryReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            if (sticky != null) update(sticky)
        }

        private fun update(intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (level >= 0 && scale > 0) batteryLevel = level * 100 / scale
            batteryState = intent.getIntExtra(
                BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN
            )
        }
    }
}
