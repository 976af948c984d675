package com.norritro.dfdg.entity

import com.mivono.data_core.model.BaseBean

/** The reply of `user/message` (ProfileService.fetchUserMessage). */
data class UserMessage(
    var userData: UserData?
) : BaseBean()
