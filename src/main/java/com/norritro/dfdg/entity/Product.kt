package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

/** A withdraw product: its id and its price in coins; [selected] is the page's own choice. */
data class Product(
    var id: Int = 0,
    var gold: Int? = null,
    var selected: Boolean = false
) : BaseBean()
