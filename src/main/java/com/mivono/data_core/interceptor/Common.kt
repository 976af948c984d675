package com.mivono.data_core.interceptor

import java.util.concurrent.ConcurrentHashMap

/**
 * Values sent with every request of [com.mivono.data_core.helper.NetHelper]'s clients:
 * [headers] as HTTP headers, [params] as query parameters.
 */
object Common {

    val headers: MutableMap<String, String> = ConcurrentHashMap()

    val params: MutableMap<String, String> = ConcurrentHashMap()

    /** Sets the app's fixed headers. */
    fun init(channel: String, appId: Int, appVersion: Int) {
        headers[CHANNEL] = channel
        headers[APP_ID] = appId.toString()
        headers[APP_VERSION] = appVersion.toString()
    }

    private const val CHANNEL = "channel"
    private const val APP_ID = "appId"
    private const val APP_VERSION = "appVersion"
}
