package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName as a2AK2_2
import com.mivono.data_core.model.BaseBean
import ByteStringDecoder.StringDecoder

data class Item(
    @field:a2AK2_2("id")
    val id: Int? = 0,
    @field:a2AK2_2(value = "cash", alternate = ["reward"])
    val reward: Int? = 0,   // 赏金
    @field:a2AK2_2("status")
    var status: Int? = 0, // 状态
    @field:a2AK2_2("target")
    val target: Int = 0,
    @field:a2AK2_2("discount")
    val discount: Int? = 0,
    @field:a2AK2_2("friendsCount")
    val friendsCount: Int? = 0,
) : BaseBean() {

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
