/*
 * Adds an observer to an activity's lifecycle that writes one debug log line for each lifecycle
 * event, prefixed with the activity's simple class name.
 */
package monitor

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleEventObserver

/**
 * Watches an activity's lifecycle and logs each step.
 */
object ActivityMonitor {
    private const val TAG = "ActivityMonitor"

    fun attach(activity: ComponentActivity) {
        val name = activity.javaClass.simpleName
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            Log.d(TAG, "$name $event")
        })
    }
}
