package com.mivono.data_core.exceptions

/** No network, or the request could not reach the server. */
open class NetworkException(
    message: String? = "网络连接失败，请检查网络后重试~"
) : Exception(message)
