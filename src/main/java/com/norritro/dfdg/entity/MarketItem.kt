/*
 * A market post record in which every property has a default, so it can be created empty and
 * filled in later.
 */
package com.norritro.dfdg.entity

import android.os.Parcelable

import com.mivono.data_core.model.BaseBean

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling only for these constructor properties, not for anything inherited
 * from BaseBean.
 */
@Parcelize
data class MarketItem(
    var comment_num: Int = 0,
    var creattime: Long = 0,
    var content: String = "",
    var follow: Int = 0,
    var id: Int = 0,
    var is_buy: Int = 0,
    var like_num: Int = 0,
    var nick_name: String = "",
    var pic: String = "",
    var pics: List<String> = listOf<String>(),
    var price: String = "",
    var title: String = "",
    var user_id: Int = 0
) : Parcelable, Serializable, BaseBean()
