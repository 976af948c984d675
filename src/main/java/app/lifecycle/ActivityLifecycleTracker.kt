/*
 * Tracks foreground state by counting activities that have started but not stopped. The first
 * start while in the background fires onForeground, may refresh the ad SDK and records a start
 * time. The stop that brings the count to zero fires onBackground and sends the elapsed foreground
 * time to Tracker.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import adsdk.AdSdkManager
import com.norritro.dfdg.global.GlobalInstance
import com.ss.android.downloadlib.activity.TTDelegateActivity
import java.lang.System.currentTimeMillis
import tracking.Tracker

class ActivityLifecycleTracker(private val listener: ForegroundListener?) :
    Application.ActivityLifecycleCallbacks {
    private var startedActivityCount = 0
    private var inForeground = false
    private var startTimeMillis: Long = 0

    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        ++startedActivityCount
        // Only the change from background fires; for example, a second activity starting (count 2,
        // inForeground true) returns here.
        if (startedActivityCount <= 0 || inForeground) {
            return
        }
        // The ad SDK refresh runs only when ads are not hidden and a user product is known.
        if (!GlobalInstance.instance.shouldHideAds) {
            if (AdSdkManager.instance.userProperty?.product != null) {
                AdSdkManager.instance.refresh()
            }
        }
        inForeground = true
        listener?.onForeground()
        startTimeMillis = currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        --startedActivityCount

        // Any activity that is still started keeps the app in the foreground; for example, count 1
        // after a stop returns here.
        if (startedActivityCount > 0) {
            return
        }
        val endTimeMillis = currentTimeMillis()
        // The ad SDK's delegate activity going to background is not reported
        if (TTDelegateActivity::class.java.simpleName == activity.javaClass.simpleName) {
            // Returning here leaves inForeground true, so the next start neither fires
            // onForeground again nor resets startTimeMillis.
            return
        }
        inForeground = false
        listener?.onBackground()
        Tracker.trackForegroundTime(
            startTimeMillis,
            endTimeMillis,
            endTimeMillis - startTimeMillis
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
