/*
 * Shows a full-screen splash ad and moves on when the ad ends, fails or times out. onInit starts a
 * timeout coroutine in lifecycleScope, sends a tracking event and calls loadSplashAd. The ad's
 * success and failure callbacks cancel that timer through the shared splashJob, and the listener's
 * shown and closed events call navigateNext.
 */
package com.norritro.dfdg.business.splash

import ads.callback.AdEventListener
import app.ad.insert.SplashAdHelper
import app.ads.AdsInitializer
import androidx.lifecycle.lifecycleScope
import ByteStringDecoder.StringDecoder
import com.mivono.base.ui.BaseFragment
import com.norritro.dfdg.R
import com.norritro.dfdg.databinding.ActivitySplashBinding
import com.norritro.dfdg.global.GlobalInstance
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracking.TrackerPool

class HotSplashFragment : BaseFragment<ActivitySplashBinding>() {

    private var splashJob: Job? = null
    override fun getLayoutId() = R.layout.activity_splash

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onInit() {
        // Falls back to 5200 ms when there is no config or no timeout set.
        val splashAdTimeOut = GlobalInstance.commonConfig?.splashAdTimeOut ?: 5200L
        // Moves on by itself if the ad does not answer within the timeout
        splashJob = lifecycleScope.launch {
            delay(splashAdTimeOut)
            navigateNext()
        }
        TrackerPool.sendEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        loadSplashAd()
    }

    fun loadSplashAd() {
        if (GlobalInstance.shouldHideAds) {
            navigateNext()
            return
        }
        AdsInitializer.initOnce(false, HotSplashFragment::class.java.name)
        // Returns without navigating when no placement id is configured, leaving the timeout job
        // from onInit to call navigateNext.
        val splashAdPlacementId = GlobalInstance.commonConfig?.adConf()?.splash?.toInt() ?: return
        val ads = SplashAdHelper.create(requireActivity(), StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, binding.container, splashAdPlacementId, object :
            AdEventListener() {


            override fun onAdShown() {
                navigateNext()
            }

            override fun onAdClosed() {
                navigateNext()
            }
        })
        // Once the ad loads, the timer is cancelled, so navigation then waits for the listener's
        // shown or closed events.
        ads.setSuccessCallback {


            splashJob?.cancel()
            TrackerPool.sendEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        ads.setFailCallback {
            splashJob?.cancel()
            navigateNext()
        }
        ads.show()
    }

}
