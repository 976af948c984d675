/*
 * Holds a Gson-deserialized response with day counts, a target, today's and friend counts, and an
 * item list.
 */
package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName

import com.mivono.data_core.model.BaseBean

/**
 * itemList accepts either JSON key productList or activetList; because the fields are nullable, an
 * explicit JSON null stays null instead of taking the default.
 */
data class PunchData(
    @SerializedName("activeDays") val activeDays: Int? = 0,
    @SerializedName(value = "productList", alternate = ["activetList"]) val itemList: List<Item>? = listOf(),
    @SerializedName("target") val target: Int? = 0,
    @SerializedName("todayCount") val todayCount: Int? = 0,
    @SerializedName("friendsCount") val friendsCount: Int? = 0,
): BaseBean()
