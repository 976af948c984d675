/*
 * Retrofit interface for the user-message and invite share-URL GET endpoints; each returns an
 * unexecuted Call wrapping a BaseEntity.
 */
package app.messaging

import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.ShareUrl
import com.norritro.dfdg.entity.UserMessage
import retrofit2.http.GET
import retrofit2.Call

/**
 * 用户档案服务
 */
interface ProfileService {
    @GET("user/message")
    fun fetchUserMessage(): Call<BaseEntity<UserMessage>>

    @GET("invite/shareUrl")
    fun fetchShareUrl(): Call<BaseEntity<ShareUrl>>
}
