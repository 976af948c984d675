package com.mivono.data_core.exceptions

/** The server failed: an HTTP 5xx answer or a reply that cannot be read. */
open class ServerException(
    val code: Int = -1,
    message: String? = "服务器异常，请稍后再试~"
) : Exception(message)
