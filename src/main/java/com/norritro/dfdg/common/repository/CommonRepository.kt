/*
 * Declares the app's common remote operations, each returning Either with an Exception on the
 * left. The Network implementation, shared lazily through Share, checks connectivity before each
 * call and returns Left(NetworkException) when offline. Otherwise it passes the CommonApi call to
 * an inherited request helper, together with an identity mapping and a newly constructed entity of
 * the result type.
 */
package com.norritro.dfdg.common.repository

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.NetworkHandler
import com.mivono.data_core.repository.BaseRepository
import com.norritro.dfdg.common.service.CommonApi
import com.norritro.dfdg.config.ProConfigs
import com.norritro.dfdg.entity.CommonConfig
import com.norritro.dfdg.entity.FakeVideoList
import com.norritro.dfdg.entity.Resp
import com.norritro.dfdg.entity.ShowRealName
import com.norritro.dfdg.entity.VersionCheckEntity

import java.util.HashMap

import okhttp3.RequestBody

import ByteStringDecoder.StringDecoder

interface CommonRepository : BaseRepository {
    fun checkVersion(): Either<Exception, VersionCheckEntity>

    fun queryInfNeedRealName(map: HashMap<String, Any>): Either<Exception, ShowRealName>

    fun verifiedIdCard(body: RequestBody): Either<Exception, Resp>

    fun getCommonConfigs(): Either<Exception, CommonConfig>

    fun pullFakeVideo(): Either<Exception,FakeVideoList>

    object Share {
        // Kotlin's lazy is synchronized by default, so the first access builds one Network
        // instance and every later access returns that same object.
        val repository: CommonRepository by lazy { Network() }
    }

    class Network : CommonRepository {

        override fun checkVersion(): Either<Exception, VersionCheckEntity> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                request(CommonApi.CommonService.checkVersion(), { it }, VersionCheckEntity())
            } else {
                Either.Left(NetworkException())
            }

        override fun queryInfNeedRealName(map: HashMap<String, Any>): Either<Exception, ShowRealName> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                request(CommonApi.CommonService.getRealName(map), { it }, ShowRealName(false))
            } else {
                Either.Left(NetworkException())
            }

        override fun verifiedIdCard(body: RequestBody): Either<Exception, Resp> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                // Unlike the other calls, this goes through requestFree. The upload target is
                // assembled at call time: ProConfigs.isTestEnv picks one of two decoded prefixes,
                // and a decoded suffix is appended.
                requestFree(
                    CommonApi.CommonService.uploadFile(
                        body,
                        (if (ProConfigs.isTestEnv) StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        else StringDecoder.decode(byteArrayOf(), byteArrayOf())) +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    ),
                    { it },
                    Resp("", false)
                )
            } else {
                Either.Left(NetworkException())
            }

        override fun getCommonConfigs(): Either<Exception, CommonConfig> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                request(CommonApi.CommonService.getCommonConfig(), { it }, CommonConfig())
            } else {
                Either.Left(NetworkException())
            }

        override fun pullFakeVideo(): Either<Exception, FakeVideoList> {
            // This is the same connectivity guard as the expression-bodied overrides; writing it
            // as a block body with return does not change its behaviour.
            return if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                request(CommonApi.CommonService.getFakeVideoList(), { it }, FakeVideoList())
            } else {
                Either.Left(NetworkException())
            }
        }
    }
}
