package com.mivono.data_core.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.net.URLEncoder

/**
 * Adds every entry of [Common.headers] as a header and every entry of [Common.params] as a query
 * parameter (unless the request already has it).
 */
class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder()
        for ((key, value) in Common.params) {
            if (request.url().queryParameter(key) == null) url.addQueryParameter(key, value)
        }
        val builder = request.newBuilder().url(url.build())
        for ((key, value) in Common.headers) {
            if (key.isNotEmpty()) builder.header(key, headerValue(value))
        }
        return chain.proceed(builder.build())
    }

    /** OkHttp refuses header values outside printable ASCII (e.g. a city name); those are URL-encoded. */
    private fun headerValue(value: String?): String {
        if (value == null) return ""
        val plain = value.all { it == '\t' || it in '\u0020'..'\u007e' }
        return if (plain) value else URLEncoder.encode(value, "UTF-8")
    }
}
