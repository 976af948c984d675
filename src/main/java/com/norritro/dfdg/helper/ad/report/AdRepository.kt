/*
 * Fetches an ad video reward through AdApi when the network is reachable, and returns the outcome
 * as an Either. Network checks connectivity first, then hands the call to the inherited request
 * helper. Share exposes one lazily created Network instance.
 */
package com.norritro.dfdg.helper.ad.report

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.NetworkHandler
import com.mivono.data_core.repository.BaseRepository
import com.norritro.dfdg.entity.AdReward

interface AdRepository : BaseRepository {
    fun requestVideoReward(params: VideoReportParams): Either<Exception, AdReward>

    // taskId is accepted but not stored
    class VideoReportParams(sign: String, position: Int, taskId: Int? = null) {
        val sign = sign
        val position = position
    }


    class Network : AdRepository {
        override fun requestVideoReward(params: VideoReportParams): Either<Exception, AdReward> {
            // With no connectivity, no call is built and a NetworkException is returned as Left.
            return when (NetworkHandler.isNetworkAvailable(BaseApplication.context)) {
                true -> request(
                    AdApi.AdService.fetchVideoAd(params.sign, params.position),
                    { it },
                    AdReward()
                )
                false -> Either.Left(NetworkException())
            }
        }
    }

    object Share {
        private val repository by lazy {
            Network()
        }
        val network: Network
            get() = repository
    }
}
