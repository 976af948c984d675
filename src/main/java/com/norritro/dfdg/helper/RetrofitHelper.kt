/*
 * Holds the app's Retrofit clients and URL strings, each built from values returned by
 * StringDecoder.decode. The three clients are lazy, so each is created on first access and then
 * reused. hostUrl and pathUrl are computed eagerly when the object first initializes. Each is a
 * decoded prefix plus a suffix picked by matching a decoded key.
 */
package com.norritro.dfdg.helper

import com.mivono.data_core.helper.NetHelper
import com.norritro.dfdg.config.ProConfigs
import ByteStringDecoder.StringDecoder

object RetrofitHelper {
    /**
     * Private, and unlike the two public clients it has no test/production switch.
     */
    private val gankRetrofit by lazy {
        NetHelper.newRetrofit(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * isTestEnv is read once, on first access. Changing the flag later does not rebuild this
     * client; the same holds for dataRetrofit.
     */
    val middleRetrofit by lazy {
        NetHelper.newRetrofit(
            if (ProConfigs.isTestEnv) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(
                byteArrayOf(), byteArrayOf())
        )
    }

    val dataRetrofit by lazy {
        NetHelper.newRetrofit(
            if (ProConfigs.isTestEnv) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(
                byteArrayOf(), byteArrayOf())
        )
    }

    val hostUrl: String =
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
        when (StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> ""
        }

    val pathUrl: String =
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
        when (StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

}
