/*
 * Handles a successful WeChat bind. It saves the access key as the global token and in MMKV, and
 * updates the ads user id only if ads are already initialized. It then fetches config, sends two
 * security reports, reports device info if none is known, and logs the login page. Finally it
 * publishes the key through the view model's registerKeyMutable and returns it.
 */
package com.norritro.dfdg.business.splash

import app.ads.AdsInitializer
import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.entity.AccessKey
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.PermissionsHelper
import com.norritro.dfdg.security.BytedanceSecurity
import ByteStringDecoder.StringDecoder
import ad.tracking.AppUsageTracker
import ad.tracking.DeviceChecker

class BindWechatSuccess(private val viewModel: SplashViewModel) : (AccessKey) -> Any {
    override fun invoke(accessKey: AccessKey): Any {
        GlobalInstance.instance.token = accessKey.accessKey
        if (AdsInitializer.isInitialized()) {
            AdsInitializer.updateUserId(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        CoreMMKV.mmkv.encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), accessKey.accessKey)

        viewModel.fetchConfig()

        BytedanceSecurity.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 3)
        BytedanceSecurity.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)

        // Device info is reported only while the checker holds none.
        if (DeviceChecker.getInstance().deviceInfo == null) {
            PermissionsHelper.reportDeviceInfo()
        }
        AppUsageTracker.reportWxLoginPage("")
        viewModel.registerKeyMutable.value = accessKey
        return accessKey
    }
}
