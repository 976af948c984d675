/*
 * Retrofit contract for the invite screen. One call fetches page data, one binds a master by id
 * with a signed form field, and one pages through the friend list filtered by status. Each returns
 * an unexecuted Call wrapping BaseEntity, so the caller chooses synchronous or asynchronous
 * execution.
 */
package app.invite

import ByteStringDecoder.StringDecoder
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.FriendsModel
import com.norritro.dfdg.entity.InviteDataModel

import retrofit2.Call

import retrofit2.http.POST
import retrofit2.http.Field
import retrofit2.http.Query
import retrofit2.http.FormUrlEncoded

interface InviteApi {
    //邀请页面数据
    @POST("cooperation/data")
    fun fetchInviteData(): Call<BaseEntity<InviteDataModel>>

    //绑定师傅
    @POST("friend/bound")
    @FormUrlEncoded
    fun bindFriend(
        @Query("masterId") masterId: String,
        @Field("sign") sign: String
    ): Call<BaseEntity<Any>>

    //好友列表
    @POST("friend/myPrenticeList")
    fun getPrenticeList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: Int
    ): Call<BaseEntity<FriendsModel>>

    /**
     * Loading the companion runs these six decode calls, and their results are not kept.
     */
    companion object {
        init {
            StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
            StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
            StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
            StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
            StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
            StringDecoder.decodeToString(byteArrayOf(), byteArrayOf())
        }
    }
}
