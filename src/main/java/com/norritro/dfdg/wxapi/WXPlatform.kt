/*
 * Sets up the WeChat SDK and starts WeChat login. login reports the page to AppUsageTracker and
 * calls regToWx to create and register the single IWXAPI instance. It then sends a SendAuth
 * request that carries authState. Replies arrive in WXEntryActivity, which reads api.
 */
package com.norritro.dfdg.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import ByteStringDecoder.StringDecoder
import com.norritro.dfdg.application.App
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import ad.tracking.AppUsageTracker

object WXPlatform {
    val appId = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * SDK需要的state数据
     */
    val authState = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Stays null until regToWx runs, and only this object can set it.
     */
    var api: IWXAPI? = null
        private set

    fun login(context: Context?) {
        AppUsageTracker.reportWxLoginPage(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        regToWx(context)
        val req = SendAuth.Req()
        req.scope = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        req.state = authState
        api?.sendReq(req)

    }

    /**
     * 将应用注册到微信
     */
    fun regToWx(context: Context?) {
        // Runs once, so later calls keep the first instance and receiver.
        if (api == null) {
            var con = context
            // A null context falls back to App.instance.
            if (context == null) {
                con = App.instance
            }
            // 通过WXAPIFactory工厂，获取IWXAPI实例
            api = WXAPIFactory.createWXAPI(con, appId, true)
            api?.registerApp(appId)
            // Registers the app id again whenever a broadcast matching the decoded action reaches
            // the application context.
            con?.applicationContext?.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api?.registerApp(appId)
                }
            }, IntentFilter(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        }
    }
}
