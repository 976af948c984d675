package com.norritro.dfdg.common.service

import com.mivono.data_core.model.BaseEntity
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.entity.FakeVideoList
import com.norritro.dfdg.entity.Resp
import com.norritro.dfdg.entity.ShowRealName
import com.norritro.dfdg.entity.VersionCheckEntity
import com.norritro.dfdg.helper.RetrofitHelper
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CommonApi {
    @GET("common/version")
    fun checkVersion(): Call<BaseEntity<VersionCheckEntity>>

    @GET("common/realName")
    fun getRealName(@QueryMap map: HashMap<String, Any>): Call<BaseEntity<ShowRealName>>

    @POST
    fun uploadFile(@Body body: RequestBody, @Url url: String): Call<Resp>

    @GET("common/config")
    fun getCommonConfig(): Call<BaseEntity<CommonConfig>>

    @GET("common/fakeVideo")
    fun getFakeVideoList(): Call<BaseEntity<FakeVideoList>>

    @POST("common/online")
    fun reportOnline(): Call<BaseEntity<Any>>

    object CommonService : CommonApi {
        private val api by lazy { create() }

        fun create(): CommonApi = RetrofitHelper.dataRetrofit.create(CommonApi::class.java)

        override fun checkVersion() = api.checkVersion()

        override fun getRealName(map: HashMap<String, Any>) = api.getRealName(map)

        override fun uploadFile(body: RequestBody, url: String) = api.uploadFile(body, url)

        override fun getCommonConfig() = api.getCommonConfig()

        override fun getFakeVideoList() = api.getFakeVideoList()

        override fun reportOnline() = api.reportOnline()
    }
}
