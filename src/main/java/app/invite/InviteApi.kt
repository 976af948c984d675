package app.invite

import ByteStringDecoder.StringDecoder
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.FriendsModel
import com.norritro.dfdg.entity.InviteDataModel

import retrofit2.Call as H2jiwmD

import retrofit2.http.POST as HFFCordj_2
import retrofit2.http.Field as Tz3vviYUc_2
import retrofit2.http.Query as aL51tXmDV_2
import retrofit2.http.FormUrlEncoded

interface InviteApi {
    //邀请页面数据
    @HFFCordj_2("cooperation/data")
    fun fetchInviteData(): H2jiwmD<BaseEntity<InviteDataModel>>

    //绑定师傅
    @HFFCordj_2("friend/bound")
    @FormUrlEncoded
    fun bindFriend(
        @aL51tXmDV_2("masterId") masterId: String,
        @Tz3vviYUc_2("sign") sign: String
    ): H2jiwmD<BaseEntity<Any>>

    //好友列表
    @HFFCordj_2("friend/myPrenticeList")
    fun getPrenticeList(
        @aL51tXmDV_2("pageIndex") pageIndex: Int,
        @aL51tXmDV_2("pageSize") pageSize: Int,
        @aL51tXmDV_2("status") status: Int
    ): H2jiwmD<BaseEntity<FriendsModel>>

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
