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

class PageTracker private constructor(val page: String) {

    val params: JSONObject = JSONObject()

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

    fun addCommonParams(accelerate: Boolean): PageTracker {
        return apply {
            try {
                params?.run {
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), GlobalInstance.instance.uid)
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), DeviceInfo.reportId())
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceCode())
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), BatteryReceiver.batteryLevel)
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), BatteryReceiver.batteryState)
                    put(
                        qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()),
                        if (GlobalInstance.instance.needsWeChatBinding()) 1 else 0
                    )
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), 0)
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), 0)
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceState())
                    put(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), DeviceInfo.deviceDetail())
                    put(
                        qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()),
                        qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf())
                    )
                    put(
                        qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()),
                        CoreMMKV.mmkv.decodeString(qB1Y64Nu.H2jiwmD.Bsnvof24WO(byteArrayOf(), byteArrayOf()), "")
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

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

    fun track(accelerate: Boolean = false) {
        ThreadUtils.postToBackground { send(false, accelerate) }
    }

    fun send(flush: Boolean, accelerate: Boolean) {
        if (!PermissionsHelper.isSdkInitialized()) return
        addCommonParams(accelerate)
        val sensorsAnalytics: SensorsDataAPI = SensorsDataAPI.sharedInstance(BaseApplication.context)
            ?: return
        sensorsAnalytics.track(page, params)
        if (flush) {
            sensorsAnalytics.flush()
        }
    }

    companion object {
        fun create(page: String): PageTracker {
            return PageTracker(page)
        }
    }
}
