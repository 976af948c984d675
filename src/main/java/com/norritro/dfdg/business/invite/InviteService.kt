/*
 * Implements InviteApi by forwarding each call, with its arguments unchanged, to a
 * Retrofit-generated InviteApi built from RetrofitHelper.dataRetrofit. Callers get back a Call
 * that they must still execute themselves.
 */
package com.norritro.dfdg.business.invite

import app.invite.InviteApi
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.FriendsModel
import com.norritro.dfdg.entity.InviteDataModel
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.Call

object InviteService : InviteApi {
    /**
     * The proxy is created on first use rather than when the object loads, and later calls reuse
     * it.
     */
    val inviteApi: InviteApi by lazy { RetrofitHelper.dataRetrofit.create(InviteApi::class.java) }

    override fun fetchInviteData(): Call<BaseEntity<InviteDataModel>> {
        return inviteApi.fetchInviteData()
    }

    override fun bindFriend(code: String, payload: String): Call<BaseEntity<Any>> {
        return inviteApi.bindFriend(code, payload)
    }

    override fun getPrenticeList(page: Int, limit: Int, status: Int): Call<BaseEntity<FriendsModel>> {
        return inviteApi.getPrenticeList(page, limit, status)
    }
}
