package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

/** The withdraw page (cooperation/cash/page): the user's balance in coins and the products to withdraw. */
data class WithdrawData(
    var amount: Int? = null,
    var itemList: List<Product>? = null
) : BaseBean()
