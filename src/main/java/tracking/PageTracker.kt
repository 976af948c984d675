/*
 * Builds one analytics event: create gives a tracker bound to an event name, chained put calls
 * fill a JSONObject, and track hands it to SensorsDataAPI on a background thread. send adds
 * device, user and battery fields through addCommonParams just before tracking, so those values
 * reflect send time and replace any caller entries under the same keys. Nothing is sent unless
 * PermissionsHelper.sdkInitialized is true when send runs.
 */
package tracking

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.share.CoreMMKV
import com.mivono.device.DeviceInfo
import com.mivono.receiver.BatteryReceiver
import com.mivono.utils.ThreadUtils
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.PermissionsHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances come only from create; page becomes the event name passed to SensorsDataAPI.track.
 */
class PageTracker private constructor(val page: String) {

    /**
     * Shared by every put method and read later by send on a background thread; it is not copied,
     * so all puts should finish before track is called.
     */
    val params: JSONObject = JSONObject()

    /**
     * Returns this for chaining; a null value removes the key under JSONObject.put rules instead
     * of storing null, and a JSONException is only printed, leaving the tracker usable.
     */
    fun putString(key: String, value: String?): PageTracker {
        return apply {
            try {
                params?.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    fun putInt(key: String, value: Int): PageTracker {
        return apply {
            try {
                params?.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes the shared fields, with keys produced at runtime by ByteStringDecoder; repeated calls
     * overwrite the same keys. One try wraps every put, so a JSONException skips the rest.
     */
    fun addCommonParams(accelerate: Boolean): PageTracker {
        return apply {
            try {
                params?.run {
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), GlobalInstance.instance.uid)
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.reportId())
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceCode())
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), BatteryReceiver.batteryLevel)
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), BatteryReceiver.batteryState)
                    // Boolean flag sent as a number, e.g. needsWeChatBinding true gives 1 and
                    // false gives 0.
                    put(
                        ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        if (GlobalInstance.instance.needsWeChatBinding) 1 else 0
                    )
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceState())
                    put(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceDetail())
                    put(
                        ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // Value read from MMKV, falling back to "" when nothing is stored under that
                    // key.
                    put(
                        ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        CoreMMKV.mmkv.decodeString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A non-finite Double makes JSONObject.put throw; the exception is caught and printed, so the
     * key is simply left out.
     */
    fun putObject(key: String, value: Any?): PageTracker {
        return apply {
            try {
                params?.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    fun putLong(key: String, value: Long): PageTracker {
        return apply {
            try {
                params?.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns at once; send runs later on a background thread with flush false, so the upload is
     * never forced from here.
     */
    fun track(accelerate: Boolean = false) {
        ThreadUtils.postToBackground { send(false, accelerate) }
    }

    fun send(flush: Boolean, accelerate: Boolean) {
        // Drops the event silently when the flag is unset; nothing keeps it for a later retry.
        if (!PermissionsHelper.sdkInitialized) return
        // Runs here rather than at create time, so battery and device values are read when the
        // event is actually sent.
        addCommonParams(accelerate)
        val sensorsAnalytics: SensorsDataAPI = SensorsDataAPI.sharedInstance(BaseApplication.context)
            ?: return
        sensorsAnalytics.track(page, params)
        if (flush) {
            // Asks the SDK to upload queued events now; only direct send(true, ...) callers reach
            // this, track never does.
            sensorsAnalytics.flush()
        }
    }

    companion object {
        /**
         * Sole way to obtain a tracker, since the constructor is private.
         */
        fun create(page: String): PageTracker {
            return PageTracker(page)
        }
    }
}
