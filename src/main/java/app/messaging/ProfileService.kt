package app.messaging

import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.ShareUrl
import com.norritro.dfdg.entity.UserMessage
import retrofit2.http.GET as Get
import retrofit2.Call as ApiCall

/**
 * 用户档案服务
 */
interface ProfileService {
    @Get("user/message")
    fun fetchUserMessage(): ApiCall<BaseEntity<UserMessage>>

    @Get("invite/shareUrl")
    fun fetchShareUrl(): ApiCall<BaseEntity<ShareUrl>>
}
