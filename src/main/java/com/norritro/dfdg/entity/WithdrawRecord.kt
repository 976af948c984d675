package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

/** A past withdrawal (cooperation/cash/record): the amount in cents and when it was made ("yyyy-MM-dd HH:mm:ss"). */
data class WithdrawRecord(
    var amount: Int? = null,
    var createTime: String? = null
) : BaseBean()
