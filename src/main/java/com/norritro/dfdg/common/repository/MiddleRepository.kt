package com.norritro.dfdg.common.repository

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.NetworkHandler
import com.mivono.data_core.model.BaseEntity
import com.mivono.data_core.repository.BaseRepository
import com.norritro.dfdg.entity.AccessKey
import com.norritro.dfdg.entity.LockResult
import com.norritro.dfdg.entity.User
import com.norritro.dfdg.helper.RetrofitHelper
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The account side of the server: device and WeChat binding, user, device reports. */
interface MiddleRepository : BaseRepository {
    fun register(): Either<Exception, AccessKey>
    fun bindWechat(map: HashMap<String, Any>): Either<Exception, AccessKey>
    fun getUserInfo(): Either<Exception, User>
    fun queryLock(map: HashMap<String, Any>): Either<Exception, LockResult>
    fun uploadApps(apps: String): Either<Exception, Boolean>
    fun uploadAliDeviceSession(map: HashMap<String, Any>): Either<Exception, Any>
    fun unregister(): Either<Exception, Any>
    fun uploadLbsInfo(map: HashMap<String, Any>): Either<Exception, Boolean>

    interface MiddleApi {
        @POST("user/register")
        fun register(): Call<BaseEntity<AccessKey>>

        @FormUrlEncoded
        @POST("user/bindWechat")
        fun bindWechat(@FieldMap map: HashMap<String, Any>): Call<BaseEntity<AccessKey>>

        @GET("user/info")
        fun getUserInfo(): Call<BaseEntity<User>>

        @FormUrlEncoded
        @POST("user/lock")
        fun queryLock(@FieldMap map: HashMap<String, Any>): Call<BaseEntity<LockResult>>

        @FormUrlEncoded
        @POST("user/apps")
        fun uploadApps(@Field("apps") apps: String): Call<BaseEntity<Boolean>>

        @FormUrlEncoded
        @POST("user/deviceSession")
        fun uploadAliDeviceSession(@FieldMap map: HashMap<String, Any>): Call<BaseEntity<Any>>

        @POST("user/unregister")
        fun unregister(): Call<BaseEntity<Any>>

        @FormUrlEncoded
        @POST("user/lbs")
        fun uploadLbsInfo(@FieldMap map: HashMap<String, Any>): Call<BaseEntity<Boolean>>
    }

    object Share {
        val repository: MiddleRepository by lazy { Network() }
    }

    class Network : MiddleRepository {
        private val api by lazy { RetrofitHelper.middleRetrofit.create(MiddleApi::class.java) }

        private fun <T> call(block: () -> Either<Exception, T>): Either<Exception, T> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) block()
            else Either.Left(NetworkException())

        override fun register() = call { request(api.register(), { it }, AccessKey()) }

        override fun bindWechat(map: HashMap<String, Any>) =
            call { request(api.bindWechat(map), { it }, AccessKey()) }

        override fun getUserInfo() = call { request(api.getUserInfo(), { it }, User()) }

        override fun queryLock(map: HashMap<String, Any>) =
            call { request(api.queryLock(map), { it }, LockResult()) }

        override fun uploadApps(apps: String) = call { request(api.uploadApps(apps), { it }, false) }

        override fun uploadAliDeviceSession(map: HashMap<String, Any>) =
            call { request(api.uploadAliDeviceSession(map), { it }, Any()) }

        override fun unregister() = call { request(api.unregister(), { it }, Any()) }

        override fun uploadLbsInfo(map: HashMap<String, Any>) =
            call { request(api.uploadLbsInfo(map), { it }, false) }
    }
}
