/*
 * Pairs a friend count with a reward value, both defaulting to zero.
 */
package com.norritro.dfdg.entity

data class OnceReward(
    val friendNum: Int = 0,
    val reward: Int = 0
)
