/*
 * Shows a rewarded video ad for a given page and slot, or reports completion without one,
 * depending on network state, a load-in-progress guard, a confirmation setting and ad-off flags.
 * Callers build an instance with create, can attach a failure callback with setFailCallback, then
 * call show, which may call loadAd. loadAd requests the video from the SDK loader and, once it
 * loads, shows it and listens for reward and close events to report completion through the
 * VideoAdListener. The companion fields lastRequestTime, lastShowTime and loading are shared by
 * every instance, so one pending request or a recent show blocks new ones from any caller.
 */
package com.norritro.dfdg.helper.ad.base

import adsdk.AdSdkManager
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ads.AdsInitializer
import app.ads.InsertAdManager
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.video.CAdVideoData
import com.mivono.base.call.Call
import com.mivono.base.call.DCall
import com.mivono.utils.SpanUtils
import com.mivono.utils.ThreadUtils
import com.mivono.utils.Toast
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.exceptions.AdException
import com.norritro.dfdg.global.GlobalInstance
import com.tencent.bugly.crashreport.CrashReport
import adlistener.AdEventListener
import adcallback.AdLoadCallback
import ads.callback.VideoAdListener
import org.cocos2dx.javascript.AppActivityObserver
import ByteStringDecoder.StringDecoder
import kotlin.random.Random

class AdVideo {

    // 静态资源
    companion object {
        /**
         * Tag used only for the initialization log in loadAd; the other Log calls pass their own
         * tags.
         */
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // 上次请求视频广告的时间戳，用于判断广告是否超时
        var lastRequestTime: Long = 0

        // 上次显示广告的时间戳，用于计算广告显示间隔
        var lastShowTime: Long = 0

        // 标识当前是否正在加载广告
        var loading: Boolean = false

        // 广告请求的超时时间，默认5秒，判断广告加载是否超时
        val timeOut: Long by lazy { GlobalInstance.instance.commonConfig?.videoTimeout ?: 5000L }

        // 类加载时即读取一次超时配置
        init {
            // Reading the lazy property here evaluates it when the companion is first initialized.
            // The configured timeout, or the 5000 ms fallback when the config or its value is
            // null, is fixed from then on, so later config changes are not picked up.
            timeOut
        }

        /**
         * 静态方法，创建一个 AdVideo 实例
         * @param activity 当前的 Activity，用于广告展示
         * @param adPage 广告页面名称，标识广告展示的来源页面
         * @param position 广告位置索引，标识广告位在页面中的位置
         * @param videoListener 激励视频广告的回调接口，用于监听广告的事件
         * @param posId 广告位的ID，唯一标识一个广告位
         * @param tips 广告提示内容，可以用于在广告加载时给用户提示信息
         * @return 返回一个 AdVideo 实例
         */
        fun create(activity: Activity, adPage: String, position: Int, videoListener: VideoAdListener, posId: Int, tips: TipList): AdVideo {
            // Fields are assigned through apply on a fresh instance. failCallback is not part of
            // create and must be set with setFailCallback for failures to be reported.
            return AdVideo().apply {
                this.activity = activity
                this.adPage = adPage
                this.position = position
                this.videoListener = videoListener
                this.tips = tips
                this.posId = posId
            }
        }
    }

    // 当前 Activity，用于广告展示
    private var activity: Activity? = null

    // 是否已获得激励奖励
    @Volatile
    private var rewarded:Boolean = false
    // 广告页面名称，标识广告展示的来源页面
    private var adPage: String? = null

    // 广告位置索引，标识广告位在页面中的位置
    private var position: Int = 0
    /**
     * Per-instance request start, compared against timeOut in onAdLoad. lastRequestTime holds the
     * same value but is shared and is used by the in-progress check in show.
     */
    private var requestStartTime: Long = 0 // 广告请求开始的时间戳

    // 广告位ID，唯一标识一个广告位
    private var posId: Int = 0

    // 激励视频广告的回调接口，用于监听广告的事件
    private var videoListener: VideoAdListener? = null

    // 广告提示内容，广告加载时的加载提示内容
    private var tips: TipList? = null

    // 加载广告失败时的回调方法，参数为广告加载失败的错误信息
    private var failCallback: DCall<String>? = null

    // 加载广告成功的回调方法，参数为广告数据
    private var successCallback: DCall<CAdVideoData<*>>? = null

    // 距上次展示间隔过短、不再加载广告时执行的回调
    private var timeoutCall: Call? = null


    // 广告显示的入口方法
    fun show(): AdVideo? {
        // 判断是否有网络连接，如果无网络，显示提示信息并返回
        if (!AdSdkManager.instance.isNetworkAvailable()) {
            // With no network the call returns at once, so no load starts and no callback fires.
            Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return this
        }

        // 如果广告正在加载中
        if (loading) {
            // 计算从上次请求广告到现在的时间，判断是否超时
            if (System.currentTimeMillis() - lastRequestTime < timeOut) {
                // Another request is treated as still pending. For example, with timeOut 5000, a
                // request made 2000 ms ago blocks this call with a toast, while one made 6000 ms
                // ago is treated as lost: loading is cleared and this call continues.
                Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return this
            } else {
                // 超过指定时间没有加载到广告，则认为当前加载失败，允许重新加载广告
                loading = false
            }
        }

        // 如果广告显示需要确认，弹出对话框等待用户确认
        if (ProConfigs.isConfirmRequired) {
            // 创建一个确认广告加载的对话框
            AlertDialog.Builder(activity!!).apply {
                // 设置对话框的标题和消息内容
                setTitle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // activity!! relies on create having set the activity. Neither button starts
                // loadAd: the positive choice reports completion with 100 directly, and the
                // negative one runs the failure callback.
                setMessage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                // 设置确认按钮，点击后不播放广告，直接回调视频完成
                setPositiveButton(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { _, _ ->
                    videoListener?.videoComplete(100)
                }

                // 设置取消按钮，点击后执行失败回调方法
                setNegativeButton(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { _, _ ->
                    failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }.create().show() // 创建并显示对话框
        }

        // 如果不需要确认，且广告展示条件满足，广告将直接展示
        else if (!(GlobalInstance.instance.shouldHideAds || ProConfigs.noAd)) {
            // Ads run only when neither the global hide flag nor noAd is set. The gap below is
            // measured from lastShowTime, which is updated only after a rewarded close.
            val _currentTime = System.currentTimeMillis()
            // A lastShowTime of 0 means no rewarded close has happened yet, so the first request
            // is never throttled. A show 3500 ms ago passes, but one exactly 3000 ms ago does not,
            // because the test is strictly greater.
            if (lastShowTime == 0L || _currentTime - lastShowTime > 3000) {
                // Copied to a local so the non-null smart cast holds inside the lambdas, since
                // tips is a mutable property.
                val _tips = tips
                if (_tips != null) {
                    (AppActivityObserver.cocosActivity)?.tvToast?.apply {
                        // Builds styled text in the toast view of the activity held by
                        // AppActivityObserver. Each tip adds an optional line break, then its
                        // content, then a foreground color on that span. Color.parseColor throws
                        // IllegalArgumentException for a malformed color string. The toast is
                        // skipped when there is no such activity or view.
                        val builder = SpanUtils.with(this)
                        _tips.forEach { tip ->

                            if (tip.newline) {
                                builder.append("\n")
                            }

                            builder.append(tip.content)
                            builder.setForegroundColor(Color.parseColor(tip.color))

                        }
                        builder.create()
                        Toast.showView(this)
                    }
                }

                // Returns the result of loadAd, which is null when activity is unset, unlike the
                // other paths that return this.
                return loadAd(null) // 加载广告
            } else {
                // 距上次展示不足 3 秒，提示剩余等待时间并回调失败
                Toast.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (3 - (_currentTime - lastShowTime) / 1000) + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // The remaining wait uses whole seconds: 1200 ms since the last show gives 3 - 1 =
                // 2, and 2999 ms gives 3 - 2 = 1. Both the failure callback and timeoutCall run.
                failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                timeoutCall?.execute()
            }
        }

        // 如果配置为不需要广告，直接触发广告完成回调
        else if (videoListener != null) {
            // With ads disabled, completion is reported at once with a random value from 10 to 99,
            // since the upper bound of nextInt is exclusive.
            videoListener!!.videoComplete(Random.nextInt(10, 100))
        }

        // Every path that did not start a load returns this, including the dialog path, whose
        // outcome arrives later through the button handlers.
        return this
    }


    // 加载广告的方法
    fun loadAd(group: ViewGroup?): AdVideo? {
        // Returns null without touching loading when no activity is set.
        val myActivity = activity ?: return null // 确保 Activity 存在

        // 构建广告请求配置
        val requestConfig = BaseAdRequestConfig.Builder()
            .setRequestPosId(posId) // 设置广告位ID
            .setGoldPostion(false)  // 设置广告位为非金牌位
            .setAdPage(adPage)      // 设置广告页面信息
            .setPosition(position)  // 设置广告位的位置
            .build()

        // 标记广告开始加载
        loading = true
        // 日志输出广告初始化状态
        Log.e(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + AdsInitializer.isInitialized())

        // 记录广告请求的开始时间
        requestStartTime = System.currentTimeMillis()
        // loading and lastRequestTime are set before the SDK call, so a second show within timeOut
        // is rejected even if the load callback never arrives.
        lastRequestTime = requestStartTime

        // 加载广告实例，并设置加载回调
        SdkAdLoader.loadVideo(myActivity, requestConfig, object : AdLoadCallback<CAdVideoData<*>> {

            // 广告加载失败
            override fun onAdFail(fail: String?) {
                Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Reported with code 1000 and the failure text from the SDK. The failure callback
                // is posted to the main thread, while loading is cleared right away on the
                // callback's own thread.
                CrashReport.postCatchedException(AdException(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1000, fail), ThreadUtils.placeholderThread) // 上报异常

                // 如果失败，回调失败回调方法
                if (failCallback != null) {
                    ThreadUtils.postToMain {
                        failCallback?.back(fail)
                    }
                }
                loading = false // 标记加载完成
            }

            // 加载广告信息
            override fun onAdLoad(data: CAdVideoData<*>) {
                // 如果广告加载超时，执行失败回调
                if (System.currentTimeMillis() - requestStartTime > timeOut) {
                    // A load arriving more than timeOut after this instance's request is
                    // discarded. For example, with timeOut 5000, a load after 5200 ms fails here
                    // and the ad is never shown. This failure call is not posted to the main
                    // thread.
                    failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    loading = false // 标记加载完成
                    return
                }

                // 如果设置了广告加载成功的回调，执行回调
                if (successCallback != null) {
                    // Posted before the render-type check, so it fires for every load that passes
                    // the timeout test, shown or not.
                    ThreadUtils.postToMain {
                        successCallback?.back(data)
                    }
                }

                Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.getAdType())

                // 渲染类型为 1 时，展示广告
                if (data.getRenderType() == 1) {
                    // Only render type 1 is shown, using the activity field. For other types,
                    // loading stays true until timeOut lets show reset it.
                    data.showAd(activity) // 在当前 Activity 中展示广告

                    // 设置广告奖励事件监听器
                    data.setRewardAdListener(object : AdEventListener {
                        // 广告关闭
                        override fun onAdClose() {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            // For a shown ad, close is the only event that clears loading.
                            loading = false // 标记加载结束
                            // rewarded decides the outcome. If onReward has fired since the last
                            // onAdShow, completion is reported with the eCPM as an Int plus the
                            // session, ad and hid ids. Otherwise the failure callback runs. If
                            // rewarded is true but videoListener is null, neither branch runs.
                            if (videoListener != null && rewarded) {
                                videoListener?.run {
                                    // 调用视频广告回调接口
                                    videoComplete(
                                        data.getECPM().toInt(),
                                        AdSdkManager.instance.getSessionId(),
                                        data.getConfig().getAdid(),
                                        data.getConfig().getHid()
                                    )
                                }
                                // Only a rewarded close starts the 3-second gap checked in show
                                // and increments the launch count kept by InsertAdManager.
                                lastShowTime = System.currentTimeMillis() // 更新上次显示广告的时间
                                InsertAdManager.incrementLaunchCount()
                            }else if(!rewarded){
                                failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            }
                        }

                        // 广告曝光
                        override fun onAdShow() {
                            // Reset on each exposure so a reward from an earlier showing cannot
                            // carry over to this close.
                            rewarded = false
                        }

                        // 点击广告
                        override fun onAdClick(adView: View?) {
                        }

                        // 广告加载异常
                        override fun onAdError() {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // 激励广告的验证是否有效果（播放完）
                        override fun onReward() {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            // Set here and read in onAdClose. @Volatile on the field makes this
                            // write visible if the SDK calls the two on different threads.
                            rewarded = true
                        }

                        // 视频播放完成
                        override fun onVideoComplete() {
                        }

                        // 安装
                        override fun onInstalled() {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // 下载完成
                        override fun onDownloadFinished() {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // 下载进度
                        override fun onDownloadProgress(now: Long, total: Long) {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }

                        // 跳过广告
                        override fun onAdSkip() {
                            Log.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        }
                    })
                }
            }
        })

        // Returns as soon as the request is issued; the outcome arrives later through the
        // callbacks above.
        return this // 返回当前 AdVideo 实例
    }


    // 设置广告加载失败的回调方法
    fun setFailCallback(callback: DCall<String>): AdVideo {
        // Replaces any earlier callback. It is read when each failure happens, so setting it after
        // show still covers failures that arrive later.
        failCallback = callback
        return this // 返回当前 AdVideo 实例，支持链式调用
    }
}
