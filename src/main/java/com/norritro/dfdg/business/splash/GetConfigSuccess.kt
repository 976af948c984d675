/*
 * Saves the fetched config in MMKV under the class name and sets it on the global instance. It
 * then posts it to the view model's registerKeyLive and returns it.
 */
package com.norritro.dfdg.business.splash

import com.mivono.data_core.share.CoreMMKV
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.global.GlobalInstance

class GetConfigSuccess(private val viewModel: SplashViewModel) : (CommonConfig) -> Any {

    override fun invoke(commonConfig: CommonConfig): Any {
        CoreMMKV.mmkv.encode(CommonConfig::class.java.name, commonConfig)
        GlobalInstance.instance.commonConfig = commonConfig
        viewModel.registerKeyLive.value = commonConfig
        return commonConfig
    }
}
