/*
 * Sends analytics events through PageTracker. Each reporting method gets a reportManager from
 * create with a decoded event name, puts typed properties under decoded keys, and calls track() as
 * its last step. initAndTrack and logAndReport start the Sensors Data SDK with fresh config
 * options before they report anything. logAndReport writes through ReportLogger with log and flush
 * instead of put and track. reportPermissions reads each permission's grant state and forwards it
 * to AppUsageTracker.
 */
package tracking

import reporting.ReportLogger
import ad.tracking.AppUsageTracker
import android.content.Context
import android.util.Log
import com.coohua.adsdkgroup.mid.req.QuanxianTypeEnums
import com.hjq.permissions.XXPermissions
import com.norritro.dfdg.application.App
import com.norritro.dfdg.config.ProConfigs
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * Holds no fields, so each method call works only with the local reportManager or logger it
 * creates.
 */
object Tracker {

    // 上报标志
    fun trackFlag(control: Boolean) {
        // The flag goes in through putObject, not a typed put, and is sent with one more string
        // property whose key and value are both decoded here.
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putObject(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), control)
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.track()
    }

    //上报字符串
    fun trackPair(key: String, status: String) {
        // key and status are added as two string properties, in that order, before track().
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), status)
        reportManager.track()
    }

    //打点上报
    fun trackSingle(log: String) {
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), log)
        reportManager.track()
    }

    /**
     * Same sequence as trackPair: the key, then the status, then track().
     */
    fun trackPairAgain(key: String, status: String) {
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), key)
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), status)
        reportManager.track()
    }

    //初始化神策
    fun initAndTrack(str: String) {
        //上报配置
        val configOptions = SAConfigOptions(
            if (ProConfigs.isTestEnv) ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Turns off the SDK's own log output for this configuration.
        configOptions.enableLog(false)
        // The SDK is started before the event below is built, so that event is sent under the
        // server URL picked from ProConfigs.isTestEnv above.
        SensorsDataAPI.startWithConfigOptions(App.instance, configOptions)
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), str)
        reportManager.track()
    }

    /**
     * Two string properties are decoded here, and only the two ints and str come from the caller.
     */
    fun trackIntsAndText(int: Int, int2: Int, str: String) {
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putInt(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), int)
        reportManager.putInt(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), int2)
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), str)
        reportManager.track()
    }

    /**
     * The three caller strings are put in parameter order: showLog, adLog, adType.
     */
    fun trackTriple(showLog: String, adLog: String, adType: String) {
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), showLog)
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), adLog)
        reportManager.putString(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), adType)
        reportManager.track()
    }

    /**
     * Starts the SDK with a single decoded URL that ignores ProConfigs.isTestEnv, then records two
     * entries through ReportLogger.
     */
    fun logAndReport(tag: String, log: String, log2: String) {
        Log.d(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()));
        val configOptions = SAConfigOptions(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        configOptions.enableLog(false)
        SensorsDataAPI.startWithConfigOptions(App.instance, configOptions)
        val logger: ReportLogger = ReportLogger.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // tag and log are joined into one value with a decoded separator between them, so they
        // arrive as a single entry, not two.
        logger.log(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), tag + ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + log)
        logger.log(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), log2)
        // flush runs only after both log calls, so it covers both entries.
        logger.flush()
    }

    /**
     * All three values are passed through unchanged. duration is not derived from startTime and
     * endTime here, so nothing checks that it equals endTime minus startTime.
     */
    fun trackForegroundTime(startTime: Long, endTime: Long, duration: Long) {
        val reportManager = PageTracker.create(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        reportManager.putLong(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), startTime)
        reportManager.putLong(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), endTime)
        reportManager.putLong(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), duration)
        reportManager.track()
    }

    fun reportPermissions(context: Context) {
        // permission name paired with the type it is reported as
        val permissionData = listOf<Pair<String, QuanxianTypeEnums>>()

        // Each pair gives the permission to check and the type it is reported under.
        for ((permission, type) in permissionData) {
            // Grant state is read at call time, so a permission granted later shows up only when
            // this method runs again.
            val granted = XXPermissions.isGranted(context, permission)
            // Sends one report per permission, carrying its type, the grant result, and a decoded
            // string.
            AppUsageTracker.reportPermission(
                type, granted, ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }
}
