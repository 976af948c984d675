/*
 * Gson model of invitation data: amounts, friend counts, inviter details and rewards, with three
 * tribute figures decoded when read.
 */
package com.norritro.dfdg.entity

import com.google.gson.annotations.SerializedName

import com.mivono.data_core.model.BaseBean

class InviteDataModel : BaseBean() {
    var amount: Float = 0f
	var friendCount: Int = 0
    var friendDiff: Int = 0
    var friendDiffReward: Int = 0
    var income: Float = 0f
    /**
     * Java callers see this getter as isInvited() instead of getInvited().
     */
    @get:JvmName("isInvited")
    var invited: Boolean = false
    var masterImage: String? = null
    var masterNick: String? = null

    var maxProfit: Float = 48.0f
	var onceReward: OnceReward? = null
    var newCoopConf: StepReward? = null
	var onceState: Int = 0
    /**
     * Filled from either the validCondition or the validVideoNum JSON key.
     */
    @SerializedName( alternate = ["validVideoNum"],value = "validCondition")
	var validCondition: Int = 0
    var validPrenticeDesc: String? = null
    // Raw values below are scaled by 10000
    var yearIncome: Float = 0f
        get() = field / 10000f
    /**
     * A stored 25000 reads back as 2.5.
     */
    var apprenTribute: Float = 0f
        get() = field / 10000f
    var discipleTribute: Float = 0f
        get() = field / 10000f
}
