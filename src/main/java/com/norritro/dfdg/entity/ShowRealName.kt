/*
 * Holds three mutable flags in a BaseBean subclass; only isShow must be passed, adultSymbol
 * defaults to null and isChannelMatch defaults to false.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean
import ByteStringDecoder.StringDecoder

data class ShowRealName(
    var isShow: Boolean,
    var adultSymbol: Boolean? = null,
    var isChannelMatch: Boolean = false,
) : BaseBean() {
    // The labels between the values are stored encoded.
    override fun toString(): String {
        // A null adultSymbol prints here as the text null.
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$isShow${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$adultSymbol${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$isChannelMatch)"
    }

}
