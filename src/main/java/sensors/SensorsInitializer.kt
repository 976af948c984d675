package sensors

import android.content.Context
import android.util.Log

/**
 * Runs once the Sensors SDK has been started (PermissionsHelper.initSensorsSdk) and logs it.
 */
object SensorsInitializer {
    private const val TAG = "SensorsInitializer"

    fun init(context: Context, name: String) {
        Log.d(TAG, "init $name in ${context.packageName}")
    }
}
