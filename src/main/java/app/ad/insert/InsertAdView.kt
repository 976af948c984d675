/*
 * Loads one interstitial ad for a configured slot, then renders it into a container or shows it
 * full screen. A caller builds an instance through create, attaches optional fail, load and close
 * callbacks, then calls loadAd. On success the loader stores the returned CAdData, posts
 * loadCallback to the main thread and passes the data to bindAdView. bindAdView picks inline or
 * full-screen display by renderType, then wires click, event, download and dislike listeners.
 * showFullScreenAd can queue this instance in InsertAdManager, and resumeAd and destroyAd act on
 * the stored ad data.
 */
package app.ad.insert

import adcallback.AdEventListener
import adcallback.AdLoadCallback
import adcallback.DislikeListener
import adcallback.DownloadListener
import app.ads.AdsInitializer
import app.ads.InsertAdManager
import app.ads.render.AdRenderer
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import ByteStringDecoder.StringDecoder
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import com.mivono.base.call.Call
import com.mivono.base.call.DCall
import com.mivono.extension.view.dpToPx
import com.mivono.utils.ThreadUtils
import com.heytap.msp.mobad.api.R
import com.norritro.dfdg.application.App
import com.norritro.dfdg.exceptions.AdException
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.ad.base.AdVideo
import com.tencent.bugly.crashreport.CrashReport
import org.cocos2dx.javascript.AppActivity

/**
 * Fields are set only through create and the setters, so an instance from the bare constructor has
 * a null activity and container and zero slot values.
 */
class InsertAdView {
    private var activity: Activity? = null
    private var adPage: String? = null
    private var container: ViewGroup? = null
    /**
     * Compared with the slot ids from commonConfig.adConf(). The match decides full-screen
     * eligibility, container styling and the failure label.
     */
    private var posId: Int = 0
    private var position: Int = 0
    private var adWidth: Int = 0
    private var adHeight: Int = 0

    /**
     * Set by setAdData on each successful load and read by resumeAd, destroyAd and getAdData; it
     * stays null until a load succeeds.
     */
    private var adData: CAdData<*>? = null

    private var failCallback: DCall<String>? = null
    private var loadCallback: DCall<CAdData<*>>? = null
    private var dislikeListener: DislikeListener? = null
    private var closeCallback: Call? = null
    /**
     * Assigned only in renderInsert; destroyAd calls onDestroy on it.
     */
    private var renderer: AdRenderer? = null

    /**
     * Recorded by loadAd and passed to AdsInitializer.getProvider when renderInsert picks a
     * renderer.
     */
    private var goldPosition = false


    /**
     * The init block runs once, when the companion object is first initialized, before create can
     * be called.
     */
    companion object InsertAdViewFactory {
        init {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        /**
         * Copies the arguments into a fresh instance without checking them, so null activity or
         * container values reach the loader and bindAdView as given.
         */
        fun create(
            activity: Activity?,
            adPage: String?,
            position: Int,
            container: ViewGroup?,
            posId: Int,
            adWidth: Int,
            adHeight: Int
        ): InsertAdView {
            return InsertAdView().apply {
                this.activity = activity
                this.adPage = adPage
                this.position = position
                this.container = container
                this.posId = posId
                this.adWidth = adWidth
                this.adHeight = adHeight
            }
        }
    }

    /**
     * The setters return this for chaining, e.g.
     * create(...).setFailCallback(f).setLoadCallback(l).loadAd().
     */
    fun setFailCallback(callback: DCall<String>?): InsertAdView {
        failCallback = callback
        return this
    }

    fun setLoadCallback(callback: DCall<CAdData<*>>): InsertAdView {
        loadCallback = callback
        return this
    }

    fun setCloseCallback(callback: Call?): InsertAdView {
        closeCallback = callback
        return this
    }

    /**
     * 加载插屏广告
     */
    @JvmOverloads
    fun loadAd(goldPosition: Boolean = false): InsertAdView {
        // When ads are globally hidden, it returns before any request, so neither failCallback nor
        // loadCallback ever fires.
        if (GlobalInstance.instance.shouldHideAds) return this
        this.goldPosition = goldPosition

        // The request is built only from fields set in create, and container is passed as the
        // parent view.
        val adRequestConfig = BaseAdRequestConfig.Builder()
            .setRequestPosId(posId)
            .setGoldPostion(false)
            .setAdPage(adPage)
            .setAdWidth(adWidth)
            .setAdHeight(adHeight)
            .setPosition(position)
            .setParentView(container)
            .build()

        SdkAdLoader.loadInsertAd(activity, adRequestConfig, object : AdLoadCallback<CAdData<*>> {
            override fun onAdLoad(data: CAdData<*>) {
                // Data is stored even if the activity is already destroyed, so destroyAd can still
                // release it. A null activity counts as not destroyed, because null != true, so
                // the callback and binding still run.
                setAdData(data)
                if (activity?.isDestroyed != true) {
                    // 处理成功回调
                    loadCallback?.let { callback ->
                        ThreadUtils.postToMain { callback.back(data) }
                    }
                    // 绑定广告视图
                    bindAdView(data)
                }
            }

            // Labels the failure by slot, reports an AdException with code 1001 and the raw error,
            // then posts the error to failCallback on the main thread.
            override fun onAdFail(error: String) {
                Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                val globalTool = GlobalInstance.instance
                val commonConfig =  globalTool.commonConfig

                val nativePos = commonConfig?.adConf()?.staticImage == posId
                val fixedSlot = commonConfig?.adConf()?.fixedImage == posId
                val insertSlot = commonConfig?.adConf()?.insert == posId
                val bannerSlot = commonConfig?.adConf()?.banner == posId

                // The branches are checked in order, so a posId equal to both the staticImage and
                // insert ids gets the first label. A null commonConfig makes all four flags false
                // and takes the else label.
                val position = when {
                    nativePos || fixedSlot -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    insertSlot -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    bannerSlot -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }

                CrashReport.postCatchedException(
                    AdException(
                        position,
                        1001,
                        error
                    )
                    , ThreadUtils.placeholderThread)
                failCallback?.let { callback ->
                    ThreadUtils.postToMain { callback.back(error) }
                }
            }
        })
        return this
    }

    /**
     * Acts only for the insert slot with non-null data, and only while App.visibleState is 1.
     */
    fun showFullScreenAd(isPriority: Boolean, adData: CAdData<*>?) {
        val commonConfig = GlobalInstance.instance.commonConfig
        val isInsertAd = commonConfig?.adConf()?.insert == posId
        if (!isInsertAd || adData == null) return

        val foregroundState = App.instance.visibleState
        if (foregroundState != 1) return // 前台状态不满足则不执行后续逻辑

        // A null activity or one of another type casts to null and takes the last branch.
        val appActivity = activity as? AppActivity
        when {
            // 情况1：当前 Activity 是 AppActivity，并满足渲染条件
            appActivity != null && appActivity.getOnFronted() && !AdVideo.loading -> {
                adData.renderScreen(activity)
            }
            // 情况2：当前 Activity 是 AppActivity，但未满足渲染条件
            appActivity != null -> {
                if (!isPriority) {
                    InsertAdManager.addPendingTask(this)
                }
            }
            // 情况3：当前 Activity 不是 AppActivity
            else -> {
                if (!AdVideo.loading) {
                    adData.renderScreen(activity)
                }
            }
        }
    }

    /**
     * Does nothing until a load has stored adData.
     */
    fun resumeAd() {
        adData?.resume()
    }


    private fun bindAdView(adData: CAdData<*>) {
        // Without a container nothing renders and no listeners are registered.
        if (container == null) return
        val adClickViews = mutableListOf<View?>()
        //点击区域
        val adContainer = container!!.findViewById<View>(R.id.ad_container)
        adClickViews.add(adContainer)
        //关闭按钮
        val adLayout = container!!.findViewById<View>(com.alimm.tanx.ui.R.id.iv_close)
        // The close button, if present, runs destroyAd and then closeCallback.
        adLayout?.setOnClickListener { view: View -> onCloseClicked(view) }

        // Types 1 to 3 render inline. Type 4 shows full screen with the same foreground checks as
        // showFullScreenAd, but without the insert-slot or AdVideo checks. Any other type renders
        // nothing, yet listeners are still registered.
        when (adData.renderType) {
            1, 2, 3 -> {
                renderInsert(adData)
            }

            4 -> {
                val visibleState = App.instance.visibleState
                if (visibleState == 1) {
                    val insertActivity = activity
                    if (insertActivity is AppActivity) {
                        if (insertActivity.getOnFronted()) {
                            adData.renderScreen(activity)
                        }
                    } else {
                        adData.renderScreen(activity)
                    }
                }
            }
        }
        // Registration happens after rendering has been started.
        adData.registerClickView(activity, container, adClickViews, adClickViews)
        adData.setAdEventListener(object : AdEventListener {
            override fun onAdShow() {
                Log.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + System.currentTimeMillis()
                )
            }

            override fun onRenderFail() {
                Log.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            override fun onAdClick(view: View?) {
                Log.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

            override fun onAdSkip() {
                Log.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }


            override fun onVideoComplete() {
            }


            override fun onAdClose() {
                // Unlike the close button path, this runs closeCallback without calling destroyAd.
                closeCallback?.execute()
            }

            override fun onADStatusChanged() {}
        })
        // A new DownloadStatusListener is set on each bind.
        adData.setDownLoadListener(DownloadStatusListener())
        adData.setDislikeListener(object : DislikeListener {
            override fun onDislike(type: Int, message: String) {
                Log.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()) + message)
                // Hides the whole container, then forwards to dislikeListener if one is set.
                container?.visibility = View.GONE//此处根据需要处理用户点击不感兴趣后的逻辑
                dislikeListener?.onDislike(type, message)
            }

            override fun onCancel() {
            }
        })

    }

    /**
     * Needs both activity and data. The provider is chosen by renderType and goldPosition. Its
     * shown callback restyles the container, and its click callback does nothing.
     */
    fun renderInsert(adData: CAdData<*>?) {
        try {
            activity?.let { activityRef ->
                adData?.let { data ->
                    val renderType = data.renderType
                    val renderer = AdsInitializer.getProvider(renderType, goldPosition)?.apply {
                        setShownCall(Call { updateContainerStyle(data) })
                        setClickCall(Call { doNothing() })
                    }
                    // Overwrites any earlier reference, even with null when no provider matches.
                    // destroyAd then releases only adData.
                    this.renderer = renderer
                    renderer?.render(data, activityRef, container)
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Resources are released before the callback, so the callback sees an already destroyed ad.
     */
    private fun onCloseClicked(view: View) {
        // 1. 释放广告资源
        destroyAd()

        // 2. 执行外部注册的关闭回调
        closeCallback?.execute()
    }


    private fun doNothing() { }

    /**
     * Each step is skipped when its field is null. adData is not cleared, so getAdData still
     * returns the destroyed object.
     */
    fun destroyAd() {
        renderer?.onDestroy()
        adData?.destroy()
    }

    fun setAdData(adData: CAdData<*>?) {
        this.adData = adData
    }

    fun getAdData(): CAdData<*>? {
        return adData
    }


    /**
     * Static- or fixed-image slots get a white background, but only for adType 1007 or 1014. Every
     * other slot gets 10 dp of padding on each side, truncated to whole pixels by toInt.
     */
    private fun updateContainerStyle(data: CAdData<*>) {
        val isStaticImage =
            (GlobalInstance.instance.commonConfig?.adConf()?.staticImage == posId)
        val isFixedImage = (GlobalInstance.instance.commonConfig?.adConf()
            ?.fixedImage == posId)
        if (isStaticImage || isFixedImage) {
            if (data.adType == 1007 || data.adType == 1014) {
                container?.setBackgroundColor(Color.WHITE)
            }
        } else {
            val insetWidth = dpToPx(10).toInt()
            container?.setPadding(insetWidth, insetWidth, insetWidth, insetWidth)
        }
    }

    /**
     * Logs start, failure, finish, install and pause events. Progress and idle callbacks are
     * ignored.
     */
    class DownloadStatusListener : DownloadListener {
        override fun onDownloadActive(totalBytes: Long, currentBytes: Long) {}

        override fun onDownloadStart() {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onDownloadFailed() {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onDownloadFinished() {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onInstalled() {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onIdle() {}

        override fun onDownloadPaused(fileName: String, appName: String) {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }
}
