/*
 * Implements the Retrofit interface by forwarding each method to a proxy built lazily from
 * RetrofitHelper.dataRetrofit. Each method returns a Call that has not been executed yet.
 */
package com.norritro.dfdg.business.profile

import app.messaging.ProfileService as ProfileApi
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.ShareUrl
import com.norritro.dfdg.entity.UserMessage
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.Call

object ProfileService : ProfileApi {

    /**
     * The proxy is created on first use, so dataRetrofit must be ready by then.
     */
    val profileApi: ProfileApi by lazy {
        RetrofitHelper.dataRetrofit.create(ProfileApi::class.java)
    }

    override fun fetchUserMessage(): Call<BaseEntity<UserMessage>> {
        return profileApi.fetchUserMessage()
    }

    override fun fetchShareUrl(): Call<BaseEntity<ShareUrl>> {
        return profileApi.fetchShareUrl()
    }

}
