/*
 * Declares a Retrofit endpoint that posts a signed form to look/ad/video, plus a singleton that
 * forwards each call to a lazily built proxy. Callers get back an unexecuted Call and must run it
 * themselves.
 */
package com.norritro.dfdg.helper.ad.report

import retrofit2.Call
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.AdReward
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.http.POST
import retrofit2.http.Field
import retrofit2.http.Query
import retrofit2.http.FormUrlEncoded

interface AdApi {

    @POST("look/ad/video")
    @FormUrlEncoded
    fun fetchVideoAd(@Field("sign") sign: String, @Query("position") position: Int): Call<BaseEntity<AdReward>>

    object AdService : AdApi {
        val adApi by lazy {
            RetrofitHelper.dataRetrofit.create(AdApi::class.java)
        }

        override fun fetchVideoAd(sign: String, position: Int): Call<BaseEntity<AdReward>> {
            return adApi.fetchVideoAd(sign, position)
        }


    }
}
