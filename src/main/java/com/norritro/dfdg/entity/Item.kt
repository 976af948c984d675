/*
 * Holds one item record that Gson fills from JSON, and builds its own display text from every
 * field.
 */
package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName
import com.mivono.data_core.model.BaseBean
import ByteStringDecoder.StringDecoder

/**
 * Gson reads reward from either the "cash" or the "reward" key and writes it under "cash"; status
 * is the only mutable field, and target is the only one that cannot be null.
 */
data class Item(
    @field:SerializedName("id")
    val id: Int? = 0,
    @field:SerializedName(value = "cash", alternate = ["reward"])
    val reward: Int? = 0,   // 赏金
    @field:SerializedName("status")
    var status: Int? = 0, // 状态
    @field:SerializedName("target")
    val target: Int = 0,
    @field:SerializedName("discount")
    val discount: Int? = 0,
    @field:SerializedName("friendsCount")
    val friendsCount: Int? = 0,
) : BaseBean() {

    /**
     * Replaces the data-class text by joining a decoded label before each field value; a null
     * field is appended as "null", and the text ends with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                id + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                reward + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                status + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                target + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                discount + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                friendsCount + ")"
    }
}
