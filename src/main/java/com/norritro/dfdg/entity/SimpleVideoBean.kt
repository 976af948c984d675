/*
 * Carries four mutable strings as a Parcelable that Gson fills from JSON, where name and url also
 * read the keys appName and videoUrl.
 */
package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ByteStringDecoder.StringDecoder

@Parcelize
data class SimpleVideoBean(
    var id: String = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
    @SerializedName("name", alternate = ["appName"]) var name: String = "",
    var thumb: String = "",
    @SerializedName("url", alternate = ["videoUrl"]) var url: String = "",
) : Parcelable {
    // The labels between the values are stored encoded.
    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$id${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$name${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$thumb${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$url)"
    }

}
