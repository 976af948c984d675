/*
 * Checks and requests runtime permissions for one FragmentActivity. requestPermissions only builds
 * a Request, and nothing is asked until subscribe is called. subscribe registers a one-off
 * launcher in the activity's result registry, launches it, and on the answer unregisters the
 * launcher and emits a PermissionResult for each requested name in request order. Exceptions
 * thrown while registering or launching go to onError.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permissions of [activity]. A request goes through the activity and is answered on the
 * main thread with one [PermissionResult] per requested permission.
 */
class PermissionChecker(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun shouldShowRationale(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    fun requestPermissions(vararg permissions: String): Request = Request(arrayOf(*permissions))

    inner class Request(private val permissions: Array<String>) {

        fun subscribe(onNext: (PermissionResult) -> Unit, onError: (Throwable) -> Unit) {
            try {
                // lateinit lets the callback refer to its own launcher, so it can unregister
                // itself after its single answer.
                lateinit var launcher: ActivityResultLauncher<Array<String>>
                // The shared counter gives every request its own key, for example
                // permission_checker#0 and then permission_checker#1, so overlapping requests
                // never share a callback.
                launcher = activity.activityResultRegistry.register(
                    KEY + requestCount.getAndIncrement(),
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { results ->
                    launcher.unregister()
                    permissions.forEach { name ->
                        // A cancelled request has no answers: the current state counts then
                        val granted = results[name] ?: isGranted(name)
                        onNext(PermissionResult(name, granted, !granted && shouldShowRationale(name)))
                    }
                }
                launcher.launch(permissions)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private companion object {
        const val KEY = "permission_checker#"
        val requestCount = AtomicInteger()
    }
}
