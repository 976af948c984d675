/*
 * Holds two nullable Int values, bagCash and goldCash, each defaulting to zero rather than null.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class CanCash(
    var bagCash: Int? = 0,
    var goldCash: Int? = 0
) : BaseBean()
