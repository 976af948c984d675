/*
 * Reward payload for Gson, where JSON key "bags" fills red and reward parses from "reward" or
 * "redBag".
 */
package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName
import com.mivono.data_core.model.BaseBean

data class AdReward(
    @SerializedName("bags")
    var red: Int = 0,
    @SerializedName("gold")
    var gold: Int = 0 ,
    @SerializedName(value = "reward",alternate = ["redBag"])
    val reward: Int? = 0,
    val saving: Int? = 0
): BaseBean()
