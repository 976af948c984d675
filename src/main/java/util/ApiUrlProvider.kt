package util

import ByteStringDecoder.StringDecoder

/** The web pages the app opens: agreement, privacy policy, disclaimer and the like. */
object ApiUrlProvider {
    val apiUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val baseUrlWithParams = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val policyUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val variantUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val altUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val defaultUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val appUrl = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
