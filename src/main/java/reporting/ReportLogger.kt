package reporting

import com.mivono.base.ui.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * One analytics event: fields are added with [put] / [log] and the event is handed to the
 * Sensors SDK by [send], or by [flush], which also asks the SDK to upload at once.
 */
class ReportLogger private constructor(private val event: String) {

    private val properties = JSONObject()

    fun put(key: String, value: String?): ReportLogger = putValue(key, value)

    fun putLong(key: String, value: Long): ReportLogger = putValue(key, value)

    fun putBoolean(key: String, value: Boolean): ReportLogger = putValue(key, value)

    fun log(key: String, value: String?): ReportLogger = putValue(key, value)

    fun send() {
        SensorsDataAPI.sharedInstance(BaseApplication.context).track(event, properties)
    }

    fun flush() {
        send()
        SensorsDataAPI.sharedInstance(BaseApplication.context).flush()
    }

    private fun putValue(key: String, value: Any?): ReportLogger {
        return apply {
            try {
                properties.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(event: String): ReportLogger {
            return ReportLogger(event)
        }
    }
}
