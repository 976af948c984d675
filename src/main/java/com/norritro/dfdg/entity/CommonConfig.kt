/*
 * Holds a parcelable app configuration of ad timings, skip counts, channel, permission and ad-slot
 * settings. adConf() picks the ad settings callers get, and save() passes the whole instance to
 * GlobalInstance.
 */
package com.norritro.dfdg.entity

import android.os.Parcelable
import com.mivono.data_core.model.BaseBean
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.global.GlobalInstance
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ByteStringDecoder.StringDecoder

/**
 * Parcelize writes only primary-constructor properties, so a field must be declared there to
 * survive a parcel round trip.
 */
@Parcelize
data class CommonConfig(
    var hotTime: Long = 150L,
    /**
     *  开屏没缓存的情况下，请求数据的最久等待时间
     */
    var splashAdTimeOut: Long = 5200,
    var marketReview: Boolean = false,
    var insertSkipTimes: Int = 0, //插屏跳过次数
    var showInsertAd: Boolean = true,
    var showStaticAd: Boolean = true,
    var staticSkipTimes: Int = 0,
    var maxAdTimes: Int = 500,
    var videoTimeout: Long = 5000L,
    var largeImageSkip: Int = 0,
    var showLargeImage: Boolean = false,
    var channels: ArrayList<String>? = null,
    var agreements: ArrayList<ChannelConf>? = null,
    var ysdk: ArrayList<ChannelConf>? = null,
    var androidAdConf: AndroidAdConf? = null,
    var onlineReport: Boolean = false,
    var newCheckStrategy: ArrayList<ChannelConf>? = null,
    var permissions: ArrayList<PermissionConf>? = null,
    var oaidCert: String? = null,
    var protocolCompany: String? = null
) : BaseBean(), Parcelable {
    /**
     * Kept out of the parcel and built on first access, so an unparceled copy builds its own.
     */
    @IgnoredOnParcel
    val testAd: AndroidAdConf by lazy {
        AndroidAdConf(
            1001179,
            1001176,
            1001180,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            1001178,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            1001177,
            1001174,
            1001175,
            null,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     *  当配置文件不存在时，如果是无广或者本地测试环境，则返回能一定展示的测试广告位
     */
    fun adConf(): AndroidAdConf? {
        // A stored androidAdConf always wins. When it is null, test or no-ad mode gets testAd;
        // otherwise callers get null and must handle it.
        return if (androidAdConf == null)
            if (ProConfigs.isTestEnv || ProConfigs.noAd)
                testAd
            else null
        else
            androidAdConf
    }

    /**
     * 保存当前配置
     *
     */
    fun save() {
        // Hands over this instance as it is now, so property changes must be made before calling
        // save.
        GlobalInstance.configInsertOrUpdateCase(this)
    }
}
