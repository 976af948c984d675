/*
 * Holds app-wide session state as one lifecycle-bound singleton: the token, user and remote
 * config, plus lazily built repository and use-case objects. On ON_CREATE, onInit sets up storage
 * and networking, then restores the token, user and config from MMKV. Several derived flags
 * combine that config with device and list checks to decide whether ads are hidden or features
 * restricted. The token setter keeps the shared Common.headers map in step with the current login,
 * and logout clears the session.
 */
package com.norritro.dfdg.global

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.animation.NoOpLogger
import ByteStringDecoder.StringDecoder
import app.data.AppSettings
import app.data.DataRepository
import com.arialyy.aria.core.Aria
import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.database.CoreDatabase
import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.interceptor.Common
import com.mivono.data_core.share.CoreMMKV
import com.mivono.device.DeviceInfo
import com.norritro.dfdg.application.App
import com.norritro.dfdg.business.market.video.VideoCacheManager
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.entity.User

object GlobalInstance : LifecycleObserver {
    val instance get() = this


    var currentUser: User? = null

    /**
     * Volatile so a config written by loadConfig or onTerminate on one thread is seen by readers
     * of the derived flags on another.
     */
    @Volatile
    var commonConfig: CommonConfig? = null

    var token: String? = null
        set(value) {
            field = value
            // Any non-null value, even an empty string, is written into the shared request
            // headers. Null removes that header instead.
            if (value != null) {
                Common.headers[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = value
                try {
                    // uid is the second segment of the token
                    uid = value.split(*charArrayOf())[1]
                } catch (e: IndexOutOfBoundsException) {
                    // With fewer than two split parts, the exception is only printed and uid keeps
                    // whatever value it had before.
                    e.printStackTrace()
                }
            } else {
                Common.headers.remove(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }

    var uid: String = ""
        private set
    /**
     * Each lazy builds its object once, on first read of the property that delegates to it.
     */
    private val appEntitiesRepositoryLazy = lazy {
        DataRepository()
    }
    private val userQueryCaseLazy = lazy {
        UserQueryCase(appEntitiesRepository)
    }
    private val userInsertOrUpdateCaseLazy = lazy {
        UserInsertOrUpdateCase()
    }
    private val userDeleteCaseLazy = lazy {
        UserDeleteCase()
    }
    private val configQueryCaseLazy = lazy {
        ConfigQueryCase(appEntitiesRepository)
    }
    private val configInsertOrUpdateCaseLazy = lazy {
        ConfigInsertOrUpdateCase()
    }

    val appEntitiesRepository by appEntitiesRepositoryLazy

    val userDeleteCase by userDeleteCaseLazy

    val configInsertOrUpdateCase by configInsertOrUpdateCaseLazy


    fun loadUser() {
        val string = CoreMMKV.mmkv.decodeString(User::class.java.name, null)
        // A missing stored entry becomes an empty string before it is parsed.
        currentUser = GsonHelper.toEntity(string ?: "", User::class.java)
    }

    val isRestrictedUser: Boolean
        get() = isInAllowList || isInBlockList || isCheckPassedF || isSupportedBuild

    /** True where no ads are shown: outside market review, and as the flags below say. */
    val shouldHideAds: Boolean
        get() {
            // A loaded config with marketReview false decides the result on its own. With no
            // config, or marketReview true, the App and list flags decide. For example, config
            // null, app enabled and neither list nor F check hit gives true.
            commonConfig?.let {
                if (!it.marketReview) {
                    return true
                }
            }

            return App.isAppEnabled && !isInBlockList && !isCheckPassedF
        }


    val isInAllowList: Boolean
        get() = ProConfigs.adUnitIds.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))


    val isInBlockList: Boolean
        get() = ProConfigs.extraIds.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    val isEmulator: Boolean
        get() = DeviceInfo.model == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val shouldRestrictFeatures: Boolean
        get() {
            // Mirrors shouldHideAds. Outside market review features are never restricted;
            // otherwise they are restricted only when the app is disabled and the device is not
            // matched by isEmulator.
            commonConfig?.let {
                if (!it.marketReview) {
                    return false
                }
            }
            return !App.isAppEnabled && !isEmulator
        }

    val isCheckPassedA: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())


    val isVendorDevice: Boolean
        get() = Build.MANUFACTURER.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true) || Build.BRAND.equals(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)


    val isCheckPassedB: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val isSupportedBuild: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val isCheckPassedC: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val needsWeChatBinding: Boolean
        get() = currentUser?.isAnonymous != false || currentUser?.wxCode.isNullOrEmpty()

    val isCheckPassedD: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val isVirtualDevice: Boolean
        get() = DeviceInfo.model.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || DeviceInfo.model.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || DeviceInfo.model.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || DeviceInfo.model.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    val isCheckPassedE: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val isCheckPassedF: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val isCheckPassedG: Boolean
        get() = StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onInit() {
        val application = BaseApplication.context
        // Database and MMKV must be set up before the token, user and config are read back from
        // MMKV below.
        CoreDatabase.init(application)
        CoreMMKV.init(application)

        val b1 = byteArrayOf()
        val b2 = byteArrayOf()
        Common.init(StringDecoder.decode(b1, b2), ProConfigs.configIntOne, ProConfigs.configIntTwo)
        // The default is an empty string, so on first launch token becomes "" rather than null and
        // the header is still set.
        val string = CoreMMKV.mmkv.decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")

        token = string

        loadUser()
        loadConfig()

        // DeviceInfo is set up here, so isEmulator and isVirtualDevice read a valid model only
        // after onInit has run.
        DeviceInfo.init(application)
        App.isLogEnabled = AppSettings.isLogEnabled
        NoOpLogger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        Aria.init(application)

        VideoCacheManager.ensureCacheDir()

    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onTerminate() {
        // The token and its header are kept; only the in-memory user and config are dropped.
        currentUser = null
        commonConfig = null
    }

    fun loadConfig() {
        commonConfig = CoreMMKV.mmkv.decodeParcelable(CommonConfig::class.java.name, CommonConfig::class.java)
        // The config may be null when nothing was stored, which sends the ad and feature flags
        // down their fallback paths.
        NoOpLogger.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + commonConfig)
    }

    fun logout() {
        token = null
        currentUser = null
        // the user is kept in MMKV (User.save)
        User().delete()
        // The stored token is blanked, so the next onInit restores an empty token rather than the
        // old one.
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")

    }

}
