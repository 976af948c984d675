/*
 * Pairs a nullable reward with a non-null target, both defaulting to zero.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class PunchReward(
    var reward: Int? = 0,
    var target: Int = 0,
) : BaseBean()
