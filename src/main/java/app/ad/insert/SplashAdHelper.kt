/*
 * Loads and shows a launch-screen ad, and the strategy id from the shared ad config picks the
 * path. Ids 0 to 2 ask the SDK loader for a splash ad and render it into the container. Id 3
 * builds an insert ad view instead, and other ids do nothing. Callers build an instance through
 * create, attach the success and fail callbacks with the chained setters, then call show. The
 * callbacks should be set before show, because they are read only when loading finishes. Splash
 * lifecycle events reach splashListener through SplashListenerAdapter, which holds a reference to
 * this helper.
 */
package app.ad.insert

import adcallback.AdLoadCallback
import ads.callback.AdEventListener
import adstatus.AdStatusHolder
import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.AdsInitializer
import app.ads.InsertAdManager
import com.coohua.adsdkgroup.config.AdConfigData
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.splash.CAdSplashData
import com.mivono.base.call.DCall
import com.mivono.data_core.share.CoreMMKV
import com.mivono.utils.ThreadUtils
import com.norritro.dfdg.application.App
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.exceptions.AdException
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.PermissionsHelper
import com.tencent.bugly.crashreport.CrashReport

/**
 * The no-argument constructor leaves every field null or zero, and the id 3 path in show
 * dereferences activity with !!, so instances should come from create.
 */
class SplashAdHelper constructor() {
    private var activity: Activity? = null
    private var adUnitId: String? = null
    private var splashType: Int = 0
    private var container: ViewGroup? = null
    private var adPosition: Int = 0
    /**
     * Public so that SplashListenerAdapter can forward skip, timeout, error and click events to
     * it.
     */
    var splashListener: AdEventListener? = null

    private var successCallback: DCall<CAdSplashData<*>>? = null
    /**
     * Returns this so the setters can chain after create; on the splash path it receives the
     * loaded data, on the insert path it receives null.
     */
    fun setSuccessCallback(call: DCall<CAdSplashData<*>>?): SplashAdHelper {
        this.successCallback = call
        return this
    }

    private var failCallback: DCall<String>? = null
    /**
     * Receives the SDK error message, the insert view's failure message, or a fixed text when the
     * insert ad is closed.
     */
    fun setFailCallback(call: DCall<String>?): SplashAdHelper {
        this.failCallback = call
        return this
    }

    companion object Factory {
        /**
         * Copies every argument into a fresh helper; nothing is requested until show is called.
         */
        fun create(
            activity: Activity,
            adUnitId: String?,
            splashType: Int,
            container: ViewGroup?,
            adPosition: Int,
            splashListener: AdEventListener?
        ): SplashAdHelper {
            return SplashAdHelper().apply {
                this.activity = activity
                this.adUnitId = adUnitId
                this.splashType = splashType
                this.container = container
                this.adPosition = adPosition
                this.splashListener = splashListener
            }
        }
    }

    fun show(): SplashAdHelper {
        // Read on every call to show, so a config change between calls switches the path taken.
        val strategyId = AdConfigData.getInstance().strategyId
        // strategies 0 to 2 load an SDK splash ad, strategy 3 shows an insert ad instead
        if (strategyId == 0 || strategyId == 1 || strategyId == 2) {
            SdkAdLoader.loadSplash(
                activity,
                adPosition,
                false,
                this@SplashAdHelper.adUnitId,
                splashType,
                object : AdLoadCallback<CAdSplashData<*>> {
                    override fun onAdLoad(data: CAdSplashData<*>) {
                        // The success callback runs before the listener is attached and the ad is
                        // rendered.
                        successCallback?.back(data)

                        data.setSplashAdListener(
                            SplashListenerAdapter(
                                this@SplashAdHelper
                            )
                        )
                        // With a null container the ad is still loaded and given a listener, but
                        // nothing is rendered.
                        container?.let { data.renderSplash(activity, it) }
                    }

                    override fun onAdFail(msg: String?) {
                        AdStatusHolder.log(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                        // The failure goes to the crash reporter as a caught exception with code
                        // 1001 carrying the SDK message, and is then passed to the fail callback.
                        CrashReport.postCatchedException(
                            AdException(
                                ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                1001,
                                msg
                            ), ThreadUtils.placeholderThread
                        )
                        failCallback?.back(msg)
                    }
                })
        } else if (strategyId == 3) {
            // After 1000 ms on the activity's main looper, pending insert-ad tasks are flushed
            // whether or not this ad loads.
            val delay: Long = 1000
            Handler(activity!!.mainLooper).postDelayed({
                InsertAdManager.flushPendingTasks()
            }, delay)

            // Outside page index 1, a missing common config is restored from the MMKV store, where
            // it is saved under the class name; the insert ad below needs it.
            if (App.instance.pageIndex != 1 && GlobalInstance.commonConfig == null) {
                CoreMMKV.mmkv.decodeParcelable(
                    CommonConfig::class.java.name,
                    CommonConfig::class.java
                )?.let {
                    GlobalInstance.commonConfig = it
                }
            }
            // Permissions are requested only when restoreDeviceData returns true, and the cast
            // requires the activity to be a FragmentActivity.
            if (PermissionsHelper.restoreDeviceData()) {
                with(PermissionsHelper) { activity!!.applyPermissions(activity as FragmentActivity) {} }
            }
            var mDecorInsert: InsertAdView? = null

            // Without a config, the initialiser is deferred to a later main-looper message; with
            // one, it runs at once.
            if (GlobalInstance.commonConfig == null) {
                Handler(activity!!.mainLooper).post {
                    AdsInitializer.initOnce(false, activity!!.javaClass.name)
                }
            } else {
                AdsInitializer.initOnce(false, activity!!.javaClass.name)

            }

            // commonConfig and its insert settings are dereferenced with !!, so a config that is
            // still missing after the restore above throws here.
            mDecorInsert = InsertAdView
                .create(
                    activity,
                    ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    0,
                    container,
                    GlobalInstance.commonConfig!!.adConf()!!.insert!!,
                    350,
                    650
                )
                .apply {

                    setLoadCallback {
                        successCallback?.back(null)
                    }
                    // mDecorInsert is read when the callback fires, after the assignment, so
                    // logAndDismiss receives the built view and destroys it.
                    setFailCallback { msg ->
                        logAndDismiss(mDecorInsert, msg)
                        failCallback?.back(msg)
                    }
                    setCloseCallback {
                        failCallback?.back(ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                    this.loadAd()
                }
            // Runs right after loadAd starts, not after the ad is shown.
            InsertAdManager.resetInsertShownCount()
        }




        return this
    }

    /**
     * Logs the message and destroys the given view; a null view is only logged.
     */
    private fun logAndDismiss(self: InsertAdView?, msg: String?) {
        Log.d(
            ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
        )
        self?.destroyAd()
    }


}
