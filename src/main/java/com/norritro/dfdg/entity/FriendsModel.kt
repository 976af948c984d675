/*
 * Holds a friend count, optional condition text and optional FirstFriend list.
 */
package com.norritro.dfdg.entity

import java.util.ArrayList

data class FriendsModel(
    //徒弟数量
    var apprenCount: Int = 0,

    //有效徒弟达成条件
    var validFriendCondition: String? = null,
    var friendList: ArrayList<FirstFriend>? = null
)
