package locationservice

import android.content.Context
import com.mivono.device.DeviceInfo

/** Supplies the id the server knows this device by (see [DeviceInfo.deviceId]). */
object LocationService {

    /** Whether an id can be asked for: the service needs a context. */
    fun isLocationEnabled(context: Context?): Boolean = context != null

    fun requestLocation(context: Context?, callback: LocationCallback) {
        callback.onSuccess(DeviceInfo.deviceId)
    }
}
