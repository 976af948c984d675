/*
 * Builds Retrofit instances that all share one lazily built OkHttpClient and GsonHelper's Gson.
 * Each request passes CommonInterceptor first and LogInterceptor second. LogInterceptor writes the
 * request and the answer to Logcat only while setLogSwitch has turned logging on. A blank base URL
 * falls back to the "server_url" meta-data of the app's manifest, which is read once.
 */
package com.mivono.data_core.helper

import android.content.pm.PackageManager
import android.util.Log
import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.interceptor.CommonInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetHelper {

    private const val TAG = "NetHelper"
    /**
     * Caps each logged body at 64 * 1024 = 65536 bytes, for requests and answers alike.
     */
    private const val MAX_LOGGED_BODY = 64L * 1024

    /**
     * Volatile so that a switch made on one thread is seen by the OkHttp threads that run the
     * interceptor.
     */
    @Volatile
    private var logEnabled = false

    /** Shared by every Retrofit: common headers/params, then logging while it is switched on. */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(CommonInterceptor())
            .addInterceptor(LogInterceptor())
            .build()
    }

    /** The server of a Retrofit whose base URL is empty: the manifest's meta-data "server_url". */
    private val serverUrl: String by lazy {
        val context = BaseApplication.context
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("server_url") ?: ""
    }

    /**
     * A blank baseUrl such as "  " takes serverUrl instead. If that is empty too, Retrofit's
     * baseUrl throws IllegalArgumentException.
     */
    fun newRetrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl.ifBlank { serverUrl })
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.gson))
            .build()

    /** Turns the logging of requests and answers (android.util.Log, tag "NetHelper") on or off. */
    fun setLogSwitch(enabled: Boolean) {
        logEnabled = enabled
    }

    private class LogInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            if (!logEnabled) return chain.proceed(request)

            Log.d(TAG, "--> ${request.method()} ${request.url()}")
            Log.d(TAG, request.headers().toString())
            // One-shot and duplex bodies are skipped, because writing them into the buffer would
            // use them up before the real send.
            request.body()?.takeUnless { it.isOneShot() || it.isDuplex() }?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                Log.d(TAG, buffer.readUtf8(minOf(buffer.size(), MAX_LOGGED_BODY)))
            }
            val start = System.nanoTime()
            val response = try {
                chain.proceed(request)
            } catch (e: Exception) {
                Log.d(TAG, "<-- failed ${request.url()}: $e")
                // Rethrown so the caller still gets the failure; only a log line is added.
                throw e
            }
            val millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
            Log.d(TAG, "<-- ${response.code()} ${request.url()} (${millis}ms)")
            // peekBody copies at most 64 KiB, so the answer's body is left unread for Retrofit.
            Log.d(TAG, response.peekBody(MAX_LOGGED_BODY).string())
            return response
        }
    }
}
