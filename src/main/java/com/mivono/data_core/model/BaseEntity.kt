package com.mivono.data_core.model

import com.google.gson.annotations.SerializedName

/**
 * The server's reply envelope: a business [code], a [message] and the payload [data].
 */
open class BaseEntity<T>(
    @SerializedName(value = "code", alternate = ["status"])
    var code: Int = 0,
    @SerializedName(value = "message", alternate = ["msg"])
    var message: String? = null,
    @SerializedName(value = "data", alternate = ["result"])
    var data: T? = null
) : BaseBean() {

    /** The success code is not known for sure; both 0 and 200 are taken as success. */
    fun isSuccess(): Boolean = code in SUCCESS_CODES

    companion object {
        private val SUCCESS_CODES = setOf(0, 200)
    }
}
