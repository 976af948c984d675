/*
 * Identity function for second-friend lists: invoke returns the same list instance unchanged.
 */
package com.norritro.dfdg.business.invite

import com.norritro.dfdg.entity.SecondFriend

object NetworkListSecondFriends : (List<SecondFriend>) -> List<SecondFriend> {
    override fun invoke(data: List<SecondFriend>): List<SecondFriend> {
        return data
    }
}
