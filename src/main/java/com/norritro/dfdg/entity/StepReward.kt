/*
 * Gson maps first_step_reward to a list of ints, and first_step_show and second_step_show to two
 * ints, in this Parcelable; they default to an empty list and zero.
 */
package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ByteStringDecoder.StringDecoder

@Parcelize
data class StepReward(
    @SerializedName("first_step_reward") var firstRange: List<Int> = emptyList(),
    @SerializedName("first_step_show") var firstLimit: Int = 0,

    @SerializedName("second_step_show") var secondLimit: Int = 0,
) : Parcelable {
    // The labels between the values are stored encoded.
    override fun toString(): String {
        // Prints the values in declaration order, with firstRange rendered by the list's own
        // toString.
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$firstRange${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$firstLimit${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$secondLimit)"
    }
}
