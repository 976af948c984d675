/*
 * Builds request and page URLs by joining a RetrofitHelper base (hostUrl or pathUrl), or a
 * standalone decoded address, with a decoded path. Every getter then passes its result through
 * appendCommonParams, which turns the current Common.headers into a query string, so each URL
 * reflects the header values at call time. The API getters choose between two decoded paths
 * depending on whether the app is debuggable.
 */
package app.util

import com.mivono.data_core.interceptor.Common
import com.norritro.dfdg.application.App
import com.norritro.dfdg.helper.RetrofitHelper
import ByteStringDecoder.StringDecoder

object UrlHelper {

    /**
     * Debuggable and non-debuggable builds use different decoded suffixes on the same host.
     */
    fun getApiUrl(): String = if (App.instance.isDebuggable()) {
        appendCommonParams(RetrofitHelper.hostUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    } else {
        appendCommonParams(RetrofitHelper.hostUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun getWebUrl(): String = appendCommonParams(RetrofitHelper.pathUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    fun getApiPageUrl(): String = if (App.instance.isDebuggable()) {
        appendCommonParams(RetrofitHelper.hostUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    } else {
        appendCommonParams(RetrofitHelper.hostUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    fun getStaticUrl(): String = appendCommonParams(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    fun getWebPageUrl(): String = appendCommonParams(RetrofitHelper.pathUrl + StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    fun getStaticPageUrl(): String = appendCommonParams(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    /**
     * Appends '?' and then key=value& for each header, and drops the final character. For example,
     * s='x' with headers a=1,b=2 gives 'x?a=1&b=2', and with no headers it gives just 'x'.
     */
    fun appendCommonParams(s: String): String {
        val commonParamStr = buildString {
            append(s)
            append("?")
            Common.headers.forEach { (key, value) ->
                append("$key=$value").append("&")
            }
        }
        // 去掉末尾多余的 "&"（无参数时为 "?"）
        return commonParamStr.substring(0, commonParamStr.length - 1)
    }

}
