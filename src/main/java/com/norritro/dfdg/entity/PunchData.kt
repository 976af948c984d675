package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName as a2AK2_2

import com.mivono.data_core.model.BaseBean

data class PunchData(
    @a2AK2_2("activeDays") val activeDays: Int? = 0,
    @a2AK2_2(value = "productList", alternate = ["activetList"]) val itemList: List<Item>? = listOf(),
    @a2AK2_2("target") val target: Int? = 0,
    @a2AK2_2("todayCount") val todayCount: Int? = 0,
    @a2AK2_2("friendsCount") val friendsCount: Int? = 0,
): BaseBean()
