package app.messaging

import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.ShareUrl
import com.norritro.dfdg.entity.UserMessage
import http.Get
import network.ApiCall

/**
 * 用户档案服务
 */
interface ProfileService {
    @Get("user/message")
    fun fetchUserMessage(): ApiCall<BaseEntity<UserMessage>>

    @Get("invite/shareUrl")
    fun fetchShareUrl(): ApiCall<BaseEntity<ShareUrl>>
}
