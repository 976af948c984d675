/*
 * Sets up the ad SDK and the ad platform SDKs once ads are allowed, and hands out renderers for
 * each ad type. initAds picks a permission config for the device's channel and version, then
 * chooses one of two auth controllers from it. It builds the user property and then starts each
 * platform whose app id is configured. isInitialized counts setup as done only once AdSdkManager
 * holds both a context and a user property, and initOnce and updateUserId rely on that test to
 * decide whether to run initAds again.
 */
package app.ads

import adsdk.AdSdkManager
import callback.InitCallback
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTLocation
import com.coohua.adsdkgroup.hit.UserProperty
import com.coohua.adsdkgroup.model.AdAuthCustomerController
import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.interceptor.Common
import com.mivono.data_core.share.CoreMMKV
import com.mivono.device.DeviceInfo
import com.mivono.utils.ThreadUtils
import com.mivono.utils.Toast
import com.norritro.dfdg.application.App
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.security.BytedanceSecurity
import com.tencent.bugly.crashreport.CrashReport
import ByteStringDecoder.StringDecoder
import app.location.LocationManager
import app.animation.NoOpLogger
import app.ads.render.AdRenderer
import app.ads.render.DrawAdRenderer
import app.ads.render.NativeAdBinder
import app.ads.render.NativeAdView
import app.ads.render.TemplateAdRenderer
import adstatus.AdStatusHolder
import ad.tracking.AppUsageTracker
import versions.VersionUtils

/**
 * Stateless singleton: all state it checks lives in AdSdkManager and GlobalInstance.
 */
object AdsInitializer {

    /**
     * Passed only to initTt; a success result is ignored and a failure is only logged.
     */
    class AdInitCallback : InitCallback {
        override fun onSuccess(success: Boolean) {

        }

        override fun onFailed(message: String?) {
            NoOpLogger
                .print(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }


    /**
     * Supplies just the stored OAID and leaves every other permission answer to
     * AdAuthCustomerController's defaults.
     */
    class SimpleAuthController(private val oaid: String?) : AdAuthCustomerController() {
        override fun getDevOaid(): String? = oaid
    }

    /**
     * Reports OAID, IMEI and MAC address from DeviceInfo and answers false to each capability flag
     * it overrides.
     */
    class OaidAuthController(private val oaid: String?) : AdAuthCustomerController() {
        override fun getDevOaid(): String? = oaid
        override fun alist() = false
        override fun isCanUseWifiState() = false
        override fun getDevImei() = DeviceInfo.imei
        override fun getMacAddress() = DeviceInfo.macAddress
        override fun isCanUseWriteExternal() = false
        /**
         * Wraps the current latitude and longitude from LocationManager in a TTLocation.
         */
        override fun getTTLocation(): LocationProvider {
            val location = LocationManager
            return TTLocation(location.getLatitude(), location.getLongitude())
        }

        override fun isCanUseLocation() = false
        override fun isCanUsePhoneState() = false
    }

    /**
     * Ordered pipeline: permission lookup, core SDK init, user property, platform SDKs, usage
     * report. The two try blocks are separate, so a failure in core init does not skip platform
     * init.
     */
    fun initAds(isColdBoot: Boolean = true, ak: String) {
        // 检查是否允许展示广告或初始化广告
        val shouldInitAds = !GlobalInstance.shouldHideAds
        if (!shouldInitAds) return

        val now = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ak

        NoOpLogger.show(now)

        // A missing config or channel list makes inAllowedChannels false.
        val channels = GlobalInstance.commonConfig?.channels

        // 检查当前渠道是否在配置的渠道列表内
        val inAllowedChannels =
            channels?.contains(DeviceInfo.channel) ?: false

        val permissions = GlobalInstance.commonConfig?.permissions

        // 获取当前渠道的权限配置
        var permissionConf = permissions?.firstOrNull { conf ->
            val channelMatches =
                conf.channel.split(',').contains(DeviceInfo.channel)
            val versionMatches = VersionUtils.compareVersion(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                conf.version
            ) != -1
            channelMatches && versionMatches
        }

        // 尝试通过渠道前缀匹配获取权限配置
        if (permissionConf == null) {
            // Fallback for when no entry lists the channel: an entry with one fixed channel value,
            // accepted only if the device channel starts with a fixed prefix.
            permissionConf = permissions?.firstOrNull { conf ->
                conf.channel == StringDecoder.decode(byteArrayOf(), byteArrayOf()) &&
                        DeviceInfo.channel.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) &&
                        VersionUtils.compareVersion(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            conf.version
                        ) != -1
            }
        }


        // 再次尝试获取权限配置
        if (permissionConf == null)
            // Last fallback: the same fixed-channel entry kind, with no check on the device
            // channel.
            permissionConf = permissions?.firstOrNull { conf ->
                conf.channel == StringDecoder.decode(byteArrayOf(), byteArrayOf()) &&
                        VersionUtils.compareVersion(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            conf.version
                        ) != -1
            }

        // 获取设备的OAID
        val sp = CoreMMKV.mmkv
        // The OAID stored in MMKV wins. Without it, the value of one request header is used, or an
        // empty string when that header is absent.
        val oaid = sp.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Common.headers[StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        )]?.toString() ?: "")

        // 初始化AdSdkManager的相关配置
        try {
            // The OAID controller is used on emulators, or when a permission entry matched and
            // logging is on. Both calls pass the same arguments apart from the controller.
            if (GlobalInstance.isEmulator || (permissionConf != null && App.isLogEnabled)) {
                AdSdkManager.getInstance().init(
                    App.instance.applicationContext,
                    App.instance,
                    GlobalInstance.token,
                    ProConfigs.appId,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    inAllowedChannels,
                    true,
                    OaidAuthController(oaid)
                )
            } else {
                AdSdkManager.getInstance().init(
                    App.instance.applicationContext,
                    App.instance,
                    GlobalInstance.token,
                    ProConfigs.appId,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    inAllowedChannels,
                    true,
                    SimpleAuthController(oaid)
                )
            }

            // Ad logging turns on if either isAdLog or isTestEnv is set.
            val proConf = ProConfigs
            // 设置测试环境
            AdSdkManager.getInstance().setTestEnv(proConf.isTestEnv)
            // 设置广告日志
            AdStatusHolder.debug = proConf.isAdLog || proConf.isTestEnv
            AdStatusHolder.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + GlobalInstance.uid)

            // 设置用户属性
            val userPropertyBuilder = UserProperty.Builder()
                .setAppid(proConf.appId)
                .setOaid(oaid)
                .setMac_Address(DeviceInfo.macAddress)
                .setUserid(GlobalInstance.uid.toLongOrNull() ?: 0L)
                .setActiveChannel(DeviceInfo.channel)
                .setAnonymous(GlobalInstance.needsWeChatBinding)
                .setFilterRegion(false)
                .setIsColdBoot(isColdBoot)
                .setVestPackge(StringDecoder.decode(byteArrayOf(), byteArrayOf(16, 79, -47, -80, -21, -77, 15, 83)))
                .setProduct(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

            // Location is fixed at (0.0, 0.0) instead of coming from LocationManager. In the
            // builder above, a non-numeric uid such as "abc" becomes user id 0.
            userPropertyBuilder.setLocation(arrayOf(0.0, 0.0))
            val userProperty = userPropertyBuilder.build()
            // Only after this call does isInitialized return true. An exception before this point
            // leaves it false, so initOnce will retry.
            AdSdkManager.getInstance().setUserProperty(userProperty)
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure goes to Bugly wrapped in a RuntimeException whose message carries the
            // original exception's text.
            CrashReport.postCatchedException(RuntimeException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e))
        }

        // 初始化广告平台SDK
        try {
            // 广点通
            GlobalInstance.commonConfig?.adConf()?.gdtAppId?.let {
                NoOpLogger.print(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Each platform starts only when its own app id is present, independently of the
                // others.
                AdSdkManager.getInstance().initGdt(it)
            }
            // 快手广告平台
            GlobalInstance.commonConfig?.adConf()?.ksAppId?.let {
                NoOpLogger.print(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                AdSdkManager.getInstance().initKs(it)
            }
            // 头条广告平台
            GlobalInstance.commonConfig?.adConf()?.ttAppId?.let {
                NoOpLogger.print(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                AdSdkManager.getInstance().initTt(it, AdInitCallback())
                // 注册 Bytedance 安全回调
                BytedanceSecurity.registerCallback()
                // The security callback and MetaSec start only alongside the Toutiao SDK.
                BytedanceSecurity.initMetaSec(BaseApplication.context)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Same reporting as the first block, but with a thread argument passed as well.
            CrashReport.postCatchedException(
                RuntimeException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e),
                ThreadUtils.placeholderThread
            )
        }

        // Runs even after caught failures; only the early hide-ads return skips it.
        AppUsageTracker.reportAppLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }


    /**
     * Both values must be non-null; a context alone, left by a partial initAds run, is not enough.
     */
    fun isInitialized(): Boolean {
        // 检查 AdSdkManager 实例是否成功初始化
        val context = AdSdkManager.getInstance().context
        val property = AdSdkManager.getInstance().userProperty
        return context != null && property != null
    }

    /**
     * Maps the type code to a renderer: 1 gives NativeAdView when isFeed is true and
     * NativeAdBinder otherwise, 2 gives DrawAdRenderer, 3 gives TemplateAdRenderer. Any other
     * code, such as createProvider(4, true), returns null.
     */
    fun createProvider(type: Int, isFeed: Boolean): AdRenderer? {
        return when (type){
            1 -> if (isFeed) NativeAdView() else NativeAdBinder()
            2 -> DrawAdRenderer()
            3 -> TemplateAdRenderer()
            else -> null
        }
    }

    /**
     * Lets Java callers use getProvider(type), with isFeed defaulting to true. An unknown type
     * shows a toast, logs a line and still returns null.
     */
    @JvmOverloads
    fun getProvider(type: Int, isFeed: Boolean = true): AdRenderer? {
        val provider = createProvider(type, isFeed)
        if (provider == null) {
            Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            AdStatusHolder.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return provider
    }


    // 未初始化时才进行初始化
    fun initOnce(isColdBoot: Boolean, pk: String) {
        // The hide-ads check is done inside initAds, not here.
        NoOpLogger
            .show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pk)

        if (!isInitialized()) initAds(isColdBoot, pk)
    }

    /**
     * With no user property yet, this runs a full cold-boot initAds. Otherwise it only refreshes
     * the user id and token.
     */
    fun updateUserId(pk: String) {
        // 检查是否允许展示广告或初始化广告
        val can = GlobalInstance.shouldHideAds
        if (can) return
        try {
            val userProperty = AdSdkManager.getInstance().userProperty
            if (userProperty == null) {
                initAds(true, pk)
            } else {
                // Changes the existing property object in place and then sets it on the SDK again.
                // A non-numeric uid again becomes 0.
                userProperty.setUserid(GlobalInstance.uid.toLongOrNull() ?: 0L)
                AdSdkManager.getInstance().setUserProperty(userProperty)
                AdSdkManager.getInstance().setUserToken(GlobalInstance.token)
            }
        } catch (e: Exception) {
            // Unlike initAds, errors here are only printed and not sent to Bugly.
            e.printStackTrace()
        }
    }
}
