/*
 * Runs the startup permission flow and the device, analytics and location work that follows it.
 * applyPermissions picks one of three paths: the fixed list in requestPermissions, a
 * server-configured list in requestConfiguredPermissions, or no prompt at all. Each path ends in
 * refreshDeviceInfo and then the caller's continuation. refreshDeviceInfo starts the analytics SDK
 * once, registers this object as the location filter, and loads device data for whichever
 * permissions are granted. initDeviceData, CacheCallback and initSensorsSdk share the initialized
 * and adInitPending flags. matches, notifyCityCode and uploadLbs handle location fixes and send at
 * most one report per calendar day.
 */
package com.norritro.dfdg.helper

import adsdk.AdSdkManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ByteStringDecoder.StringDecoder
import com.mivono.base.call.DCall
import com.mivono.data_core.interceptor.Common
import com.mivono.data_core.share.CoreMMKV
import com.mivono.device.DeviceInfo
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.norritro.dfdg.application.App
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.entity.CityCode
import com.norritro.dfdg.entity.Permission
import com.norritro.dfdg.entity.PermissionConf
import com.norritro.dfdg.global.GlobalInstance
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.GlobalScope
import app.location.LocationManager
import locationservice.LocationCallback
import locationservice.LocationService
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import permission.PermissionChecker
import permission.PermissionResult
import ad.tracking.DeviceChecker
import sensors.SensorsInitializer
import tracking.Tracker
import usecase.LbsRepository
import app.util.AppHelper

/**
 * A single shared instance, so every flag and lock below is process-wide. It implements
 * LocationFilter so that refreshDeviceInfo can register it and receive each location fix in
 * matches.
 */
object PermissionsHelper : LocationManager.LocationFilter {
    /**
     * Serialises initSensorsSdk so that SensorsDataAPI.startWithConfigOptions runs at most once,
     * even when several threads reach it together.
     */
    private val sdkLock = ReentrantLock()

    /**
     * Serialises the slow path of initDeviceData. It is separate from sdkLock, so device-data
     * setup never waits on analytics start-up.
     */
    private val initLock = ReentrantLock()

    /**
     * Set only inside initSensorsSdk while sdkLock is held. After that it stays true for the life
     * of the process.
     */
    var sdkInitialized = false
        private set
    /**
     * Set to true when location is off or the location request fails. initSensorsSdk reads it and
     * clears it the one time it runs the SDK start-up.
     */
    var adInitPending = false

    /**
     * Volatile so the fast path in initDeviceData, which reads this without initLock, sees a value
     * written under the lock on another thread.
     */
    @Volatile
    var initialized = false
        private set

    // 使用懒加载，确保线程安全
    val lbsCase by lazy { LbsRepository(MiddleRepository.Share.repository) }

    // 错误日志辅助方法
    private fun logError(e: Throwable) {
        // Passed as the error consumer of the PermissionChecker subscription in
        // requestPermissions. An error there is only printed, and the continuation is not called.
        e.printStackTrace()
    }

    // 日志辅助方法
    private fun logThrowable(e: Throwable) {
        // The error consumer for requestConfiguredPermissions. As with logError, a failed
        // subscription ends without calling function.
        e.printStackTrace()
    }
	/**
	 * Every branch ends with refreshDeviceInfo and then afterPermission, either at once or inside
	 * the permission continuation. With App.isLogEnabled false, the fixed list in
	 * requestPermissions is used. With isLogEnabled and isTrialMode both true, a matching server
	 * entry is used if one exists. With isLogEnabled true but trial mode off, no permission is
	 * asked.
	 */
	fun Context.applyPermissions(
        activity: FragmentActivity,
        afterPermission: () -> Unit,
    ) {
        if (App.isLogEnabled) {
            if (App.isTrialMode) {
                // run yields the first non-null result of three firstOrNull searches, tried in
                // order of specificity. If commonConfig or its permissions list is null, the
                // result is null and the else branch below runs.
                val permissionConf = GlobalInstance.commonConfig?.permissions?.run {
                    firstOrNull {
                        // Most specific match: the entry's comma-separated channel list contains
                        // the exact device model. The entry is also required to pass the version
                        // test, which holds unless compareVersion returns -1.
                        it.channel.split(',').contains(DeviceInfo.deviceModel) && AppHelper.compareVersion(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it.version) != -1
                    } ?: firstOrNull {
                        // Second choice: the channel equals a fixed value and the device model
                        // starts with a fixed prefix, with the same version test.
                        it.channel == StringDecoder.decode(byteArrayOf(), byteArrayOf()) && DeviceInfo.deviceModel.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) && AppHelper.compareVersion(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            it.version
                        ) != -1
                    } ?: firstOrNull {
                        // Fallback: the channel alone equals a fixed value. The version test is
                        // unchanged, so an entry that fails it in all three searches leaves
                        // permissionConf null.
                        it.channel == StringDecoder.decode(byteArrayOf(), byteArrayOf()) && AppHelper.compareVersion(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it.version) != -1
                    }
                }
                // Refreshing device info only inside the continuation means data that needs
                // permissions is read after the user has answered the prompt.
                if (permissionConf != null) {
                    requestConfiguredPermissions(this@applyPermissions, activity, permissionConf) {
                        refreshDeviceInfo(activity)
                        afterPermission()
                    }
                } else {
                    refreshDeviceInfo(activity)
                    afterPermission()
                }
            }else{
                refreshDeviceInfo(activity)
                afterPermission()
            }
        } else
            requestPermissions(this, activity) {
                refreshDeviceInfo(activity)
                afterPermission()
            }
    }

	/**
	 * Collects each permission in the fixed set that is either not granted or flagged for
	 * rationale. A permission that was denied once is therefore asked again. Every outcome,
	 * including an exception, ends in function.
	 */
	private fun requestPermissions(context: Context, fragmentActivity: FragmentActivity, function: () -> Unit) {
        val permissions = mutableListOf<String>()
        // The PermissionChecker wraps the activity. It is used both for the grant checks and,
        // outside the vendor branch, for the request itself.
        val checker = PermissionChecker(fragmentActivity)

        // This first permission is only added below Android Q (API 29). On newer versions the list
        // can hold at most three entries.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                permissions.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
        if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            permissions.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            permissions.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            permissions.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        // Nothing to ask, so the flow continues at once without any report.
        if (permissions.isEmpty()) {
            function.invoke()
        } else {
            // The array form is only used by the PermissionChecker branch, which takes varargs.
            val permissionList = permissions.toTypedArray()
            try {
                // Two request paths exist: XXPermissions with PermissionCallback when either
                // GlobalInstance flag is set, otherwise PermissionChecker with
                // handlePermissionResult.
                if (GlobalInstance.isCheckPassedE || GlobalInstance.isVendorDevice) {
                    Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // A permission flagged only for rationale may already be granted. This second
                    // filter lets the branch skip the dialog when XXPermissions reports every
                    // listed permission as granted.
                    val unauthorizedPermissions = permissions.filter {
                        !XXPermissions.isGranted(fragmentActivity, it)
                    }
                    if (unauthorizedPermissions.isEmpty())
                    { Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        function.invoke()
                    } else {
                        // The whole collected list is passed to XXPermissions, not just the
                        // ungranted subset. PermissionCallback then decides when function runs.
                        XXPermissions.with(context)
                            .permission(permissions)
                            .request(PermissionCallback(context, fragmentActivity, function))
                    }
                    Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                else {
                    Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // The subscription answers asynchronously, so the report on the next lines and
                    // Tracker.reportPermissions run before the user has chosen.
                    checker.requestPermissions(*permissionList).subscribe({
                        handlePermissionResult(function, context, fragmentActivity, it)
                    }, ::logError)
                    Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                // Runs on both request branches after the request has been issued, not after it
                // finishes.
                Tracker.reportPermissions(context)

            } catch (e: Exception) {
                // Any exception while building or issuing the request is printed and posted to
                // CrashReport. function is still called, so startup is not blocked.
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                function.invoke()
            }
        }
    }

    /**
     * Bridges XXPermissions results back to the continuation. It keeps the context and activity so
     * that a partial grant can start a new requestPermissions round.
     */
    private class PermissionCallback(
        private val context: Context,
        private val activity: FragmentActivity,
        private val function: () -> Unit
    ) : OnPermissionCallback {
        /**
         * A permanent denial and an ordinary one differ only in the event reported. Both continue
         * the startup through function.
         */
        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
            if (doNotAskAgain){
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                function.invoke()
            }
            else{
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                function.invoke()
        }}

        /**
         * For a partial grant, requestPermissions runs again with an empty continuation. function
         * is called only when every requested permission was granted.
         */
        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            if (!allGranted) {
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // onDenied, which the library calls for the rest, goes on with the start
                PermissionsHelper.requestPermissions(context, activity) {}
            } else {
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                function.invoke()
            }
        }
    }

    /**
     * Maps a PermissionChecker result onto three outcomes: continue, ask again, or continue
     * without the permission.
     */
    private fun handlePermissionResult(
        function: () -> Unit,
        context: Context,
        activity: FragmentActivity,
        result: PermissionResult
    ) {
        when {
            // All permissions were granted, so the flow continues.
            result.granted -> {
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                function.invoke()
            }
            // Recurses with the same function, and requestPermissions rebuilds its list from the
            // current grant state. The prompt therefore repeats while shouldRequest stays true,
            // and function runs only when a later round ends otherwise.
            result.shouldRequest -> {
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                requestPermissions(context, activity, function)
            }
            else -> {
                // Any other result, such as a denial that can no longer be prompted, still
                // continues the startup.
                Tracker.logAndReport(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                function.invoke()
            }
        }
    }

	/**
	 * Builds the request list from the three PermissionConf groups, each honoured only when its
	 * apply flag is set. A group with force set is asked whenever it is missing. A group without
	 * force is asked at most once per 172800000 ms (48 hours), whether or not it is granted.
	 */
	fun requestConfiguredPermissions(
        context: Context,
        fragmentActivity: FragmentActivity,
        config: PermissionConf,
        function: () -> Unit
    ) {
        val permissionsToRequest = mutableListOf<String>()
        val checker = PermissionChecker(fragmentActivity)
        // Maps each requested permission name to the Permission group it came from, so a result
        // can be checked for force. Both storage permissions map to config.storage.
        val soloConfigMap = HashMap<String, Permission>()

        // The phone group is skipped entirely from Android Q on, whatever its apply flag says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && config.phone.apply) {
            // With force, the rule matches requestPermissions: add the permission if it is not
            // granted or is flagged for rationale.
            if (config.phone.force) {
                // 强制权限处理
                if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.phone
                }
            } else {
                // 非强制权限：每两天弹一次
                val lastPromptTime = CoreMMKV.mmkv.decodeLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0L)
                // The stored time defaults to 0L, so the first check always passes. Example: last
                // prompt at t and now at t+172800000 passes; now at t+172799999 does not.
                if (System.currentTimeMillis() - lastPromptTime >= 172800000L) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.phone
                    // 更新最后申请时间
                    CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
                }
            }
        }
        // The location group follows the same force and throttle rules, with its own stored
        // timestamp.
        if (config.location.apply) {
            if (config.location.force) {
                // 强制权限处理
                if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.location
                }
            } else {
                // 非强制权限：每两天弹一次
                val lastPromptTime = CoreMMKV.mmkv.decodeLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0L)
                // The timestamp is written when the permission is queued, before any answer. A
                // dismissed prompt still waits the full interval.
                if (System.currentTimeMillis() - lastPromptTime >= 172800000L) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.location
                    // 更新最后申请时间
                    CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
                }
            }
        }

        // The storage group adds two permissions. With force, each is checked on its own; without
        // force, both are queued together.
        if (config.storage.apply) {
            if (config.storage.force) {
                // 强制权限处理
                if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.storage
                }
                // The second storage permission is checked on its own, so a force group may add
                // only one of the two.
                if (!checker.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || checker.shouldShowRationale(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.storage
                }
            } else {
                // 非强制权限：每两天弹一次，两项共用一个时间
                val lastPromptTime = CoreMMKV.mmkv.decodeLong(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0L)
                // One shared timestamp covers both storage permissions, so they are always queued
                // as a pair under this rule.
                if (System.currentTimeMillis() - lastPromptTime >= 172800000L) {
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.storage
                    permissionsToRequest.add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    soloConfigMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = config.storage
                    // 更新最后申请时间
                    CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
                }
            }
        }

        // 所需权限都被允许
        if (permissionsToRequest.isEmpty()) {
            // The early return keeps the empty array from reaching checker.requestPermissions.
            function.invoke()
            return
        }

        val permissionArray = permissionsToRequest.toTypedArray()

        try {
            // The result's name is split on commas and trimmed, so a combined name such as "a, b"
            // is matched entry by entry against soloConfigMap.
            checker.requestPermissions(*permissionArray).subscribe({ result ->
                when {
                    // Every queued permission was granted, so the flow continues.
                    result.granted -> function.invoke()

                    // While shouldRequest is true, the helper asks again only when some permission
                    // in the result came from a force group. Non-force permissions were just
                    // time-stamped, so the retry does not queue them again within 48 hours.
                    result.shouldRequest -> {
                        // 含强制权限时重新申请
                        if (result.name.split(',').any { soloConfigMap[it.trim()]?.force == true }) {
                            // The recursive call rebuilds the list from scratch with the same
                            // config and continuation.
                            requestConfiguredPermissions(context, fragmentActivity, config, function)
                        } else {
                            function.invoke()
                        }
                    }

                    else -> {
                        // In this branch, a force permission opens the app's system settings page
                        // instead of prompting again.
                        if (result.name.split(',').any { soloConfigMap[it.trim()]?.force == true }) {
                            // 跳转至设置页面的Intent
                            val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf())).apply {
                                // The URI is built from the app's own package name, so the
                                // settings page opened is this app's.
                                data = Uri.fromParts(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fragmentActivity.packageName, null)
                            }
                            // This branch does not call function. The flow goes on only through
                            // whatever handles request code 34 when the settings activity returns.
                            fragmentActivity.startActivityForResult(intent, 34)
                        } else {
                            // Only non-force permissions were refused, so startup continues
                            // without them.
                            function.invoke()
                        }
                    }
                }
            }, ::logThrowable)
            // Runs right after subscribing, before the user answers, as in requestPermissions.
            Tracker.reportPermissions(context)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
            // An exception while issuing the request still continues the startup, as in
            // requestPermissions.
            function.invoke()
        }
    }

	/**
	 * Called after every permission path. Each block below runs only when its permission is
	 * granted at that moment, so a denied permission skips its work instead of failing.
	 */
	fun refreshDeviceInfo(context: Context) {
        // initSensorsSdk comes first so the analytics SDK has been started before trackPair and
        // the other tracking in this method. Repeat calls return early.
        initSensorsSdk()
        Tracker.trackPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // 检查权限并启动定位
        if (ContextCompat.checkSelfPermission(
                context, StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // clearListeners before addListener keeps this object from being registered twice when
            // refreshDeviceInfo runs more than once. Each fix then goes to matches.
            LocationManager.apply {
                clearListeners()
                addListener(this@PermissionsHelper)
                startLocation()
            }
        }
        // Device info loads when either of these two permissions is granted. It uses App.instance
        // rather than the passed context.
        if (ContextCompat.checkSelfPermission(
                context, StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                context, StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            DeviceInfo.loadDeviceInfo(App.instance)
        }
        // Initialisation and emulator detection run only when this permission is granted. Both use
        // the application instance.
        if (ContextCompat.checkSelfPermission(
                context, StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            DeviceInfo.apply {
                 initWithContext(App.instance)
                 detectEmulator(App.instance)
            }
        }
    }

    /**
     * Double-checked start of the analytics SDK. The unlocked check keeps later calls free of
     * locking, and the locked check stops a second thread that waited on sdkLock from starting
     * again.
     */
    fun initSensorsSdk() {
        if (sdkInitialized) return  // 快速检查，避免不必要的加锁

        // A return inside withLock leaves initSensorsSdk itself, and withLock releases sdkLock on
        // the way out.
        sdkLock.withLock {
            if (sdkInitialized) return  // 双重检查锁定，避免重复初始化

            // ProConfigs.isTestEnv selects which endpoint the SDK reports to.
            val url = if (ProConfigs.isTestEnv) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            val saConfigOptions = SAConfigOptions(url).apply {
                enableLog(false)
            }
            SensorsDataAPI.startWithConfigOptions(App.instance, saConfigOptions)
            // The flag is set just after start, so trackFlag and any later caller see a started
            // SDK.
            sdkInitialized = true
            Tracker.trackFlag(App.isLogEnabled)

            // 初始化广告
            if (adInitPending) {
                // The flag is cleared before initAds, so the ads start at most once from here. If
                // adInitPending becomes true after this block has run, initSensorsSdk returns
                // early and the flag stays set.
                adInitPending = false
                AdSdkManager.initAds()
            }

            // Runs last, after the ad check, while sdkLock is still held.
            SensorsInitializer.init(App.instance, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 从缓存恢复设备数据，仍有缺失时返回 true
     */
    fun restoreDeviceData(): Boolean {
        // The primary id is passed null when nothing is cached. The secondary and extra ids fall
        // back to an empty string.
        DeviceInfo.restorePrimaryId(CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null))
        DeviceInfo.restoreSecondaryId(CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null) ?: "")
        DeviceInfo.restoreExtraId(CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null) ?: "")
        // The cached header value is copied into Common.headers as is, even when empty, so later
        // requests see what the cache holds.
        val headerValue = CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
        Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = headerValue
        // Example: identifier "abc" with header value "" returns true. Both non-empty returns
        // false.
        return DeviceInfo.identifier.isNullOrEmpty() || headerValue.isNullOrEmpty()
    }

    // ===============================  设备信息  =================================== //
    /**
     * 初始化设备数据
     */
    fun initDeviceData(context: Context? = null, call: DCall<String>? = null) {
        // Device collection runs on every call with a non-null context, even when the rest is
        // already initialised.
        context?.run { DeviceInfo.collect(this) }
        // Fast path with no lock. The cached value, or "" when none is stored, goes into both
        // headers and params before call and the device report.
        if (initialized) {
            // 已初始化，直接返回缓存的 deviceId
            val deviceId = CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = deviceId
            Common.params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = deviceId
            call?.back(deviceId)
            reportDeviceInfo()
            return
        }
        // Second check under the lock, so only one thread runs the location request.
        initLock.withLock {
            if (initialized) {
                // 已初始化，直接返回缓存的 deviceId
                val deviceId = CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = deviceId
                Common.params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = deviceId
                call?.back(deviceId)
                reportDeviceInfo()
                return
            }
            // The Android id is refreshed only on the first, uninitialised pass.
            DeviceInfo.refreshAndroidId(App.instance)
            // With location on, the answer comes later through CacheCallback. A call made
            // meanwhile takes the fast path and may read an empty cached value.
            if (LocationService.isLocationEnabled(context)) {
                LocationService.requestLocation(context, CacheCallback(call))
            } else {
                // No location means no value to cache. The caller gets "" at once, and the ad
                // start is left to initSensorsSdk.
                call?.back("")
                adInitPending = true
            }
            // Set before the asynchronous callback answers. A failed request is never retried by
            // initDeviceData.
            initialized = true
        }
    }
    

    /**
     * Passes the location result straight to call without caching it. fetchCity uses it.
     */
    private class StringCallback(
        private val call: DCall<String>?
    ) : LocationCallback {

        /**
         * The value may be null, and it is forwarded unchanged.
         */
        override fun onSuccess(deviceId: String?) {
            call?.back(deviceId)
        }
    
        /**
         * Any error becomes an empty string for the caller.
         */
        override fun onError(e: Exception?) {
            call?.back("")
        }
    }

    /**
     * Used by initDeviceData. On success it stores the value so that later fast-path calls and
     * request headers can reuse it.
     */
    private class CacheCallback(
        private val call: DCall<String>?
    ) : LocationCallback {

        override fun onSuccess(deviceId: String?) {
            // 缓存deviceId
            if (deviceId != null) {
                // The value is written to MMKV and to both Common maps, the same keys the fast
                // path in initDeviceData reads back.
                CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), deviceId)
                Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = deviceId
                Common.params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = deviceId
                PermissionsHelper.reportDeviceInfo()
            }
            // 回调
            call?.back(deviceId)
        }

        /**
         * The device report is still sent on failure, using whatever headers hold at that point.
         * adInitPending defers the ad start to initSensorsSdk.
         */
        override fun onError(e: Exception?) {
            PermissionsHelper.reportDeviceInfo()
            e?.printStackTrace()
            call?.back("")
            // Written after call returns, so the caller runs before the flag is set.
            PermissionsHelper.adInitPending = true
        }
    }
    
    /**
     * Sends the current identity and device values to DeviceChecker. A null token becomes "". A
     * missing header entry becomes the text "null", because toString on a null value gives that in
     * Kotlin.
     */
    fun reportDeviceInfo() {
        DeviceChecker.getInstance().reportDevice(
            GlobalInstance.uid,
            DeviceInfo.deviceModel,
            GlobalInstance.token ?: "",
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            Build.VERSION.SDK_INT.toString(),
            ProConfigs.configIntTwo,
            Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())].toString(),
            DeviceInfo.oaid,
            Build.BRAND,
            DeviceInfo.deviceId,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            App.instance.applicationContext
        )
    }

    fun Context?.fetchCity(call: DCall<String>?) {
        // With location off, call gets "" at once. Otherwise StringCallback forwards the result
        // without caching it.
        if (LocationService.isLocationEnabled(this)) {
            LocationService.requestLocation(this, StringCallback(call))
        } else call?.back("")
    }

	override fun matches(
        latitude: Double,
        longitude: Double,
        locationInfo: String,
        fromCache: Boolean
    ): Boolean {
        // DAY_OF_YEAR runs from 1 to 366, so the stored default of 0 never matches and the first
        // fix always reports.
        val currentDay = Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_YEAR)

        // 使用 require 更清晰地验证前置条件
        require(!GlobalInstance.token.isNullOrEmpty()) { return true }

        // 检查缓存的日期
        val todayDay = CoreMMKV.mmkv.decodeInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        // require is inline, so the return inside its message lambda leaves matches with true.
        // With no token, nothing is reported and no exception is thrown. Example: stored day 45
        // and today 46 sends one report; later fixes on day 46 skip this block.
        if (currentDay != todayDay) {
            // 仅在当天的位置信息未上报时上报
            locationInfo?.let { location ->
                Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = location
                // locationInfo is non-null, so this block always runs. The header and the city
                // code are updated before the day is recorded.
                notifyCityCode(location)
            }
            // The day is stored before uploadLbs returns. A failed upload is not retried that day.
            CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentDay)
            // uploadLbs reads the current values from LocationManager, not the latitude and
            // longitude passed to matches.
            uploadLbs()
        }
        // Every path returns true.
        return true
    }

    /**
     * The city text is parsed as an integer. "310100" gives 310100, and null or non-numeric text
     * gives 0, which is sent as the CityCode.
     */
    fun notifyCityCode(city: String?) {
        NativeCallCocosBridge.CallbackFunction(StringDecoder.decode(byteArrayOf(), byteArrayOf())).callback(
            CityCode(
                city?.toIntOrNull() ?: 0
            )
        )
    }

    /**
     * 上报位置
     */
    fun uploadLbs() {
        // lbsCase is built on first use. The upload is launched in GlobalScope, so it outlives any
        // screen. Location fields are null when LocationManager has no location. A failure is only
        // printed, and a success is ignored.
        lbsCase(
            hashMapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (GlobalInstance.uid ?: ""),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLatitude(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLongitude(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLocation()?.city,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLocation()?.province,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLocation()?.district,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLocation()?.street,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to LocationManager.getLocation()?.adCode
            ),
            GlobalScope
        ) { either ->
            either.fold({ e ->
                e.printStackTrace()
            }, {
                // 上报成功，不处理任何事
            })
        }
    }

}
