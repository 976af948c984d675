/*
 * Holds one task's fields; target and count stay at their defaults until parseExtra copies them
 * from the JSON text in extra.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

import org.json.JSONException
import org.json.JSONObject

import ByteStringDecoder.StringDecoder

data class Task(
    var desc: String? = "",
    var extra: String? = "",
    var rewardMax: Int = 0,
    var rewardMin: Int = 0,
    var state: Int = 0,
    var taskId: Int = 0,
    var taskTimes: Int? = 0,
    var title: String? = "",
    var type: String = "",
    var target: Int = 0,
    var count: Int = 0
) : BaseBean() {

    // Reads target and count from the JSON held in extra.
    fun parseExtra() {
        // A null extra leaves target and count untouched, and malformed JSON throws before either
        // is assigned.
        extra?.let {
            try {
                val jsonObject = JSONObject(it)
                target =
                    jsonObject.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                count = jsonObject.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

}
