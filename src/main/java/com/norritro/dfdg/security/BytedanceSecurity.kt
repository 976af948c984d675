/*
 * Keeps the MetaSec token and device ID and ties them to the EventBuilder session for appId.
 * initMetaSec reads both values, starts a delayed retry if the token is empty, then initializes
 * EventBuilder and records the first event. Once a token exists, bindSession (called from the
 * retry or from SecurityCallback) stores it, sets it as the session user ID with the device ID as
 * session key, and records the event again. report uploads a parameter map only when the type is
 * non-zero and a token exists.
 */
package com.norritro.dfdg.security

import android.content.Context
import android.util.Log
import com.mivono.device.DeviceInfo
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.global.GlobalInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import metasec.MetaSec
import secsdk.EventBuilder
import secsdk.SecConfig
import ByteStringDecoder.StringDecoder
import app.unregister.SubmitMapUseCase

object BytedanceSecurity {
    private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val APP_NAME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val REPORT_EVENT: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    var appId: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    var serverUrl: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Written by initMetaSec and by the background retry; bindSession uses its own argument
     * instead.
     */
    private var deviceId: String = ""
    private var token: String = ""
    private val middleRepository by lazy {
        MiddleRepository.Share.repository
    }
    private val uploadCase by lazy {
        SubmitMapUseCase(middleRepository)
    }

    fun reGetDeviceId() {
        // 启动协程，异步延迟3s后重新获取设备ID
        GlobalScope.launch (Dispatchers.Default){
            delay(3000L)
            setToken(MetaSec.getToken())
            deviceId = MetaSec.fetchDeviceId()
            // An empty token schedules another attempt after 3 s, so attempts repeat until MetaSec
            // returns a token.
            if (token.isNotEmpty()) {
                bindSession(token, deviceId)
            } else {
                reGetDeviceId()
            }
        }
    }

    fun setToken(value: String) {
        token = value
        // Empty values are still stored but not logged.
        if (token.length > 0){
            Log.d(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + token)
        }
    }

    fun getToken(): String = token

    fun registerCallback() {
        MetaSec.registerCallback(SecurityCallback())
    }

    /**
     * 上报事件
     * @param eventName 事件名称
     * @param type 事件类型，为0时不上报
     * @param info 事件信息
     * @param code 状态码
     */
    fun report(eventName: String, type: Int = 0, info: String? = null, code: Int? = null) {
        try {
            // The event is set even when type is 0, so the default call only records it; a null
            // session just skips setEvent.
            EventBuilder.getSession(appId)?.setEvent(eventName)
            if (type == 0) return
            if (token.isNotEmpty()) {
                val params = hashMapOf<String, Any>()
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = APP_NAME
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = GlobalInstance.uid
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = token
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = type
                // A missing code or info is sent as -1 or an empty string, so every key has a
                // value.
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = code ?: -1
                params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = info ?: ""
                // The upload runs in GlobalScope and failures are only printed, so report never
                // passes them back to the caller.
                uploadCase(params, GlobalScope) {
                    it.fold({ throwable ->
                        throwable.printStackTrace()
                    }, { baseResponse ->
                        Log.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 绑定会话，保存token并将token和deviceId设置到会话中
     */
    fun bindSession(token: String, deviceId: String) {
        try {
            val session = EventBuilder.getSession(appId)
            setToken(token)
            // The token is stored before this assertion, so it is kept even with no session; that
            // case throws here, is caught below and skips report.
            session!!.setUserId(token)
            session.setSessionKey(deviceId)
            report(REPORT_EVENT)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun initMetaSec(context: Context) {
        setToken(MetaSec.getToken())
        if (token.isEmpty()) {
            reGetDeviceId()
        }
        deviceId = MetaSec.fetchDeviceId()

        // The token may still be empty here; the retry started above binds it later.
        val secConfig = SecConfig.Builder(appId, serverUrl)
            .setToken(token)
            .setType(1)
            .setDeviceInfo(DeviceInfo.getDeviceInfo())
            .setDeviceId(deviceId)
            .build()
        EventBuilder.init(context, secConfig)
        // This uses the default type 0, so it only marks the event on the session.
        report(REPORT_EVENT)
    }
}
