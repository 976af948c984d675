/*
 * Gathers device, system, user-session and configuration values into one string-keyed map through
 * chained calls that each store one entry and return the same builder. Every key, and some values,
 * come from StringDecoder.decode, so the map's contents are only known at run time. collectAll
 * runs the add methods in a fixed order, then appends entries read from MMKV storage, global
 * session state, configuration and request headers. Callers read the result through params or
 * getParams, which expose the same mutable map.
 */
package dalriVel

import android.os.Build
import app.location.LocationManager
import com.mivono.common.AlienScreeUtils
import com.mivono.data_core.interceptor.Common
import com.mivono.data_core.share.CoreMMKV
import com.mivono.device.DeviceInfo
import com.mivono.extension.view.density
import com.norritro.dfdg.application.App
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.global.GlobalInstance
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.AppActivityObserver
import ByteStringDecoder.StringDecoder

/**
 * Each instance owns its own map, so separate builders never share entries, while reusing one
 * builder keeps earlier values unless a later put replaces them.
 */
class DeviceStatsBuilder {

    @JvmField
    val params = hashMapOf<String, Any?>()

    fun addDeviceIdentifier(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), DeviceInfo.deviceId)
    }

    /**
     * Returns the live map rather than a snapshot, so entries added after this call are still
     * visible to the caller.
     */
    fun getParams(): Map<String, Any?> {
        return params
    }

    fun addDeviceSerial(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), DeviceInfo.getSerial())
    }

    /**
     * The single write path for all entries: a repeated key replaces the earlier value, and null
     * values are stored as null rather than skipped.
     */
    fun put(key: String, value: Any?): DeviceStatsBuilder {
        params[key] = value
        return this
    }

    fun addDeviceManufacturer(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), android.os.Build.MANUFACTURER)
    }

    fun addUserPhotoUrl(): DeviceStatsBuilder {
        // A null currentUser stores a null photo URL instead of failing.
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.currentUser?.photoUrl)
    }

    // With a running game activity the inset is scaled to the 1334 design height
    fun addScreenHeight(): DeviceStatsBuilder {
        val activity = AppActivityObserver.cocosActivity
        return if (activity != null) {
            val safeTop = AlienScreeUtils.getSafeTopInset(activity)
            val designHeight = 1334f
            val dpHeight = designHeight / density()
            // With density 2 the design height becomes 667; a safe top inset of 0.04 gives 26.68,
            // which toInt truncates to 26.
            put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), (safeTop * dpHeight).toInt())
        } else {
            // Without a game activity, the status bar height from the application instance is
            // stored instead.
            put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), AlienScreeUtils.getStatusBarHeight(App.instance))
        }
    }

    fun addOsVersion(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), Build.VERSION.RELEASE)
    }

    fun addDeviceBrand(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), DeviceInfo.getBrand())
    }

    fun addDeviceModel(): DeviceStatsBuilder {
        // Only space characters are removed, so "Pixel 7 Pro" is stored as "Pixel7Pro"; other
        // whitespace stays.
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), Build.MODEL.replace(" ", ""))
    }

    fun addProFlag(): DeviceStatsBuilder {
        // Which of the two decoded strings is stored depends only on ProConfigs.isTestEnv at the
        // moment of the call.
        val enabled = if (ProConfigs.isTestEnv) StringDecoder.decode(byteArrayOf(),byteArrayOf()) else StringDecoder.decode(byteArrayOf(),byteArrayOf())
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), enabled)
    }

    fun addUserId(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.uid)
    }

    fun addCityName(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), LocationManager.cityName)
    }

    fun addToken(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.token)
    }

    fun addSdkVersion(): DeviceStatsBuilder {
        // Stored as an Int, whereas the OS release in addOsVersion is a string.
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), Build.VERSION.SDK_INT)
    }

    fun addAppFlag(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), StringDecoder.decode(byteArrayOf(),byteArrayOf()))
    }

    fun addDeviceType(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), DeviceInfo.getDeviceType())
    }

    /** Fills the map with all device, user and configuration values. */
    fun collectAll(): DeviceStatsBuilder {
        // After the add methods, the direct puts store two MMKV flags that default to true, fixed
        // numbers, configuration values, the ad-hide flag inverted to 0 or 1, commonConfig fields
        // that are null when it is absent, a header lookup that is null if missing, and three
        // flags that are true only together with App.isLogEnabled. Because put replaces existing
        // keys, a later entry wins wherever decoded keys coincide.
        return this.addDeviceSerial()
            .addCachedValue()
            .addDeviceIdentifier()
            .addSdkVersion()
            .addDeviceBrand()
            .addDeviceManufacturer()
            .addDeviceModel()
            .addDeviceFlag()
            .addAppFlag()
            .addDeviceType()
            .addExtraFlag()
            .addOsVersion()
            .addToken()
            .addUserId()
            .addProFlag()
            .addSessionFlag()
            .addProConfig()
            .addScreenHeight()
            .addUserPhotoUrl()
            .addCityName()
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.needsWeChatBinding)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), CoreMMKV.mmkv.decodeBool(StringDecoder.decode(byteArrayOf(),byteArrayOf()), true))
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), CoreMMKV.mmkv.decodeBool(StringDecoder.decode(byteArrayOf(),byteArrayOf()), true))
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), 1)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), ProConfigs.configIntTwo)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), ProConfigs.configIntOne)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), if (GlobalInstance.shouldHideAds) 0 else 1)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.commonConfig?.showStaticAd)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.commonConfig?.staticSkipTimes)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), 572)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), AppActivity.dspModel)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), App.isLogEnabled)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), Common.headers[StringDecoder.decode(byteArrayOf(),byteArrayOf())])
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.isInBlockList)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.isCheckPassedD && App.isLogEnabled)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.isCheckPassedA && App.isLogEnabled)
            .put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), GlobalInstance.isInAllowList && App.isLogEnabled)
    }

    fun addDeviceFlag(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), DeviceInfo.getDeviceFlag())
    }

    fun addProConfig(): DeviceStatsBuilder {
        // collectAll also stores this same configIntOne value later in its chain under another
        // decoded key.
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), ProConfigs.configIntOne)
    }

    fun addExtraFlag(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), StringDecoder.decode(byteArrayOf(),byteArrayOf()))
    }

    fun addSessionFlag(): DeviceStatsBuilder {
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), StringDecoder.decode(byteArrayOf(),byteArrayOf()))
    }

    fun addCachedValue(): DeviceStatsBuilder {
        // A missing stored value falls back to the empty string.
        val cached = CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(),byteArrayOf()), "")
        return put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), cached)
    }
}
