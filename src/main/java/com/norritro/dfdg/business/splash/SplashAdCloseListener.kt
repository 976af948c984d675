package com.norritro.dfdg.business.splash

import ads.callback.AdEventListener
import android.view.View

class SplashAdCloseListener(
    private val activity: SplashActivity
) : AdEventListener() {
    override fun onAdShown() {
    }

    override fun onAdClosed() {
        activity.binding.adContainer.visibility = View.INVISIBLE
        activity.enterHome()
    }
}
