/*
 * Holds app switches and IDs in a singleton whose fields initialize in declaration order.
 * isTestEnv and noAd test whether a decoded string is in testDevices or noAdIds, while isAdLog and
 * mockVideo compare two decoded strings; each flag is lazy, so its check runs once and later reads
 * return the cached result.
 */
package com.norritro.dfdg.config

import ByteStringDecoder.ConfigValues
import ByteStringDecoder.StringDecoder

object ProConfigs {

    init {
        // 解码结果未使用
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @JvmStatic
    val noAdIds = arrayOf<String>()

    @JvmStatic
    val testDevices = arrayOf<String>()

    init {
        // 解码结果未使用
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    val adUnitIds = arrayOf<String>()

    val extraIds = arrayOf<String>()

    //region 开关配置
    private val isTestEnvLazy = lazy {
        // testDevices, declared above, is already set when this first runs; as it has no elements,
        // contains returns false.
        testDevices.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private val adLogLazy = lazy {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val noAdLazy = lazy {
        noAdIds.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private val mockVideoLazy = lazy {
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) == StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    //endregion

    //region 广告开关配置
    val isTestEnv: Boolean get() = isTestEnvLazy.value
    val isAdLog: Boolean get() = adLogLazy.value
    val noAd: Boolean get() = noAdLazy.value
    val mockVideo: Boolean get() = mockVideoLazy.value
    val isConfirmRequired = false
    val configIntOne: Int = ConfigValues.intOne.toInt()
    val configIntTwo: Int = ConfigValues.intTwo.toInt()
    /**
     * appId is converted from the same ConfigValues.intOne as configIntOne.
     */
    val appId: Int = ConfigValues.intOne.toInt()

    fun isPrivacyVisible(): Boolean = true

    /**
     * Must stay below the lazy declarations and testDevices: it reads isTestEnv during
     * initialization, which would fail if isTestEnvLazy were not yet assigned; repeated reads
     * reuse the one cached result.
     */
    init {
        // 结果未使用，只会触发 isTestEnv 的初始化
        if (isTestEnv) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (isTestEnv) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (isTestEnv) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
    //endregion

}
