/*
 * Holds invite totals and a friend list, defaulting to zeros and empty.
 */
package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

data class NewInviteData(
    var amount: Int = 0,
    var friendCount: Int = 0,
    var inviteAmount: Int = 0,
    var prenticeList: List<Friends> = listOf()
) : BaseBean()
