package com.norritro.dfdg.helper.ad.report

import retrofit2.Call as H2jiwmD
import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.AdReward
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.http.POST as HFFCordj_2
import retrofit2.http.Field as Tz3vviYUc_2
import retrofit2.http.Query as aL51tXmDV_2
import retrofit2.http.FormUrlEncoded

interface AdApi {

    @HFFCordj_2("look/ad/video")
    @FormUrlEncoded
    fun fetchVideoAd(@Tz3vviYUc_2("sign") sign: String, @aL51tXmDV_2("position") position: Int): H2jiwmD<BaseEntity<AdReward>>

    object AdService : AdApi {
        val adApi by lazy {
            RetrofitHelper.dataRetrofit.create(AdApi::class.java)
        }

        override fun fetchVideoAd(sign: String, position: Int): H2jiwmD<BaseEntity<AdReward>> {
            return adApi.fetchVideoAd(sign, position)
        }


    }
}
