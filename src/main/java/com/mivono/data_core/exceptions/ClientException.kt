package com.mivono.data_core.exceptions

/**
 * The server (or local code) refused the request with a business [code]; 401 means the token expired.
 */
open class ClientException(open var code: Int, message: String?) : Exception(message)
