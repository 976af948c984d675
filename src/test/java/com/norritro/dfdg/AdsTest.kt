package com.norritro.dfdg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ad.insert.SplashAdHelper
import app.ads.AdsInitializer
import app.ads.render.NativeAdBinder
import app.ads.render.NativeAdView
import app.ads.tt.TtRepeatFilter
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.coohua.adsdkgroup.config.AdConfigData
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.model.CAdDataGdtNative
import com.coohua.adsdkgroup.model.CAdDataTTAdNative
import com.mivono.base.call.Call
import com.mivono.widget.radius.RadiusImageView
import com.mivono.data_core.functional.Either
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.business.withdraw.WithdrawViewModel
import com.norritro.dfdg.entity.AdReward
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.ad.base.AdVideo
import com.norritro.dfdg.helper.ad.report.AdApi
import com.norritro.dfdg.helper.ad.report.AdRepository
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeUnifiedADData
import dfdg.server.AppServer
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Ads (J24-J26) with the ad SDK stand-ins: the insert ad and the rewarded video the game starts through the bridge,
 * the reward report (look/ad/video) and the Pangle repeat filter. The config comes from the server in market review
 * (ads show only then) with its ad position ids, and the ad SDK is initialised as the splash does.
 * The rewarded video's report stops at its sign (RsaEncryptor.kt:31 Charset.forName of a hidden "", reached through
 * DebugLogger.logEncrypted): the reward is tested with the app's request as AdRepository sends it, with the sign
 * RsaEncryptor would give on failure ("").
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var server: AppServer
    private lateinit var activity: AppActivity

    @Before
    fun setUp() {
        server = startAppServer()
        server.marketReview = true
        activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        GlobalInstance.token = null
        SplashViewModel().bindDevice()
        waitFor { GlobalInstance.token != null }
        GlobalInstance.commonConfig = null
        SplashViewModel().fetchConfig()
        waitFor { GlobalInstance.commonConfig != null }
        AdsInitializer.initOnce(true, activity.javaClass.name)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) = waitFor(100, 100, condition = condition)

    /** The placeholder ad of the stand-ins on the home screen (null: none). */
    private fun placeholder(kind: String): View? {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "placeholder $kind ad (stand-in)", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.firstOrNull()
    }

    private fun balance(): Int? {
        val viewModel = WithdrawViewModel()
        viewModel.listData()
        waitFor { viewModel.withdrawData.value != null }
        return viewModel.withdrawData.value!!.amount
    }

    /** The reward report of AdRepository.requestVideoReward, with the sign RsaEncryptor would give on failure (""). */
    private fun reportReward(position: Int): Either<Exception, AdReward> =
        AdRepository.Network().run { request(AdApi.AdService.fetchVideoAd("", position), { it }, AdReward()) }

    @Test
    fun insertAdShowsOnTheHomeScreenAndClosingRemovesIt() {
        NativeCallCocosBridge.showInsertAd(0)
        waitFor { placeholder("template") != null }
        val ad = placeholder("template")!!
        val container = ad.parent as ViewGroup
        assertEquals(activity.findViewById<ViewGroup>(android.R.id.content), container.parent)

        assertTrue(container.findViewById<View>(R.id.iv_close).performClick())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ad.parent)
        assertNull(container.parent)
    }

    @Test
    fun rewardedVideoPlaysToItsEndAndItsReportStopsAtTheSign() {
        val crashes = ArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes.add(e) } }
        try {
            NativeCallCocosBridge.showRewardVideo(1)
            waitFor { placeholder("rewarded video") != null }
            assertTrue(AdVideo.loading)
            // The "video" plays to its end: reward, close, videoComplete, whose report computes the sign off the main thread.
            waitFor { synchronized(crashes) { crashes.isNotEmpty() } }
            assertNull(placeholder("rewarded video"))
            assertFalse(AdVideo.loading)
            // ExceptionInInitializerError the first time in the JVM, NoClassDefFoundError after: both LinkageErrors.
            val crash = synchronized(crashes) { crashes[0] }
            assertTrue(crash is LinkageError && crash.stackTraceToString().contains("RsaEncryptor"))
            assertFalse(server.requests().any { it.startsWith("POST look/ad/video") })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun reportedRewardAddsTheCoinsOfItsPositionToTheBalance() {
        val reward = (reportReward(2) as Either.Right).value
        assertEquals(AppServer.VIDEO_REWARDS[2], reward.gold)
        assertEquals(AppServer.NEWER_GOLD + AppServer.VIDEO_REWARDS[2], reward.saving)
        assertEquals(AppServer.NEWER_GOLD + AppServer.VIDEO_REWARDS[2], balance())
    }

    @Test
    fun rewardOfAnUnknownPositionFailsAndLeavesTheBalance() {
        assertTrue(reportReward(AppServer.VIDEO_REWARDS.size) is Either.Left)
        assertEquals(AppServer.NEWER_GOLD, balance())
    }

    @Test
    fun repeatFilterDropsARepeatedRewardedVideo() {
        val config = BaseAdRequestConfig.Builder().setRequestPosId(AppServer.AD_REWARD_VIDEO).build()
        val ad = object : TTRewardVideoAd {}
        assertFalse(TtRepeatFilter.isRepeatReward(ad, config))
        assertTrue(TtRepeatFilter.isRepeatReward(ad, config))
        assertFalse(TtRepeatFilter.isRepeatReward(object : TTRewardVideoAd {}, config))
    }

    @Test
    fun repeatFilterForgetsTheOldestIdsPastItsLimit() {
        val limit = AdConfigData.getInstance().config.maxrSetNum
        AdConfigData.getInstance().config.maxrSetNum = 4
        try {
            val config = BaseAdRequestConfig.Builder().setRequestPosId(AppServer.AD_REWARD_VIDEO).build()
            var cache: List<String> = ArrayList()
            for (id in listOf("a", "b", "c", "d", "e")) cache = TtRepeatFilter.checkRepeat(id, cache, config).second
            // Past the limit of 4 the newest ids are kept (down to half the limit), the older ones are forgotten.
            assertEquals(setOf("d", "e"), cache.toSet())
            assertTrue(TtRepeatFilter.checkRepeat("e", cache, config).first)
            assertFalse(TtRepeatFilter.checkRepeat("a", cache, config).first)
            assertNull(TtRepeatFilter.checkRepeat("", cache, config))
        } finally {
            AdConfigData.getInstance().config.maxrSetNum = limit
        }
    }

    @Test
    fun splashInsertAdThatFailsToLoadHandsOnToTheFailCallback() {
        AdConfigData.getInstance().config.strategyId = 3
        try {
            GlobalInstance.commonConfig!!.adConf()!!.insert = 0
            var failed = false
            SplashAdHelper.create(activity, "", 0, activity.findViewById(android.R.id.content), 0, null)
                .setFailCallback { failed = true }.show()
            waitFor { failed }
        } finally {
            AdConfigData.getInstance().config.strategyId = 0
        }
    }

    @Test
    fun nativeVideoAdsAreShownAndTheGdtOneTakesClicks() {
        val config = BaseAdRequestConfig.Builder().setRequestPosId(AppServer.AD_INSERT).build()
        val tt = object : CAdDataTTAdNative(config, object : TTFeedAd {
            override fun getAdView() = View(activity)
            override fun getAppScore() = 5
            override fun getIcon(): TTImage? = null
        }) {
            override fun getMaterialType() = 10001
            override fun getAdType() = 1002
        }
        val gdt = object : CAdDataGdtNative(config, object : NativeUnifiedADData {
            override fun getAppScore() = 5
            override fun getIconUrl() = ""
        }) {
            override fun getMaterialType() = 10001
            override fun getAdType() = 1011
        }
        // NativeAdView renders them for a gold position, NativeAdBinder otherwise.
        for (ad in listOf(tt, gdt)) for (renderer in listOf(NativeAdView(), NativeAdBinder())) {
            val container = FrameLayout(activity)
            container.addView(MediaView(activity).apply { id = if (renderer is NativeAdView) R.id.cvadplayer else R.id.ad_gdt_media })
            container.addView(RadiusImageView(activity, null).apply { id = R.id.ad_media })
            container.addView(ImageView(activity).apply { id = R.id.ad_logo })
            var shown = false
            renderer.apply { setShownCall(Call { shown = true }) }.render(ad, activity, container)
            assertTrue(shown)
            // A click view of each: NativeAdView's media view, NativeAdBinder's logo.
            if (ad === gdt) assertTrue(container.getChildAt(if (renderer is NativeAdView) 0 else 2).performClick())
        }
    }
}
