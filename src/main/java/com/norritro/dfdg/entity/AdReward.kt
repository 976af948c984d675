package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName as JsonField
import com.mivono.data_core.model.BaseBean

data class AdReward(
    @JsonField("bags")
    var red: Int = 0,
    @JsonField("gold")
    var gold: Int = 0 ,
    @JsonField(value = "reward",alternate = ["redBag"])
    val reward: Int? = 0,
    val saving: Int? = 0
): BaseBean()
