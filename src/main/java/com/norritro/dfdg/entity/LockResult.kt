/*
 * Holds a lock key and a flag for whether it is locked, with a toString that places a decoded
 * label before each value.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean
import ByteStringDecoder.StringDecoder

data class LockResult(
    var lockKey: String = "",
    var locked: Boolean = false
) : BaseBean(){

    override fun toString(): String {
        return StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                lockKey + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) +
                locked + ")"
    }
}
