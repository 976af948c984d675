/*
 * Declares two profile requests that return Either, with an Exception on the left. Network checks
 * connectivity first. It then hands the Retrofit Call from ProfileService to
 * BaseRepository.request, together with an identity mapping and an empty entity. Share keeps one
 * Network instance, created lazily.
 */
package com.norritro.dfdg.business.profile

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.NetworkHandler
import com.mivono.data_core.repository.BaseRepository
import com.norritro.dfdg.entity.ShareUrl
import com.norritro.dfdg.entity.UserMessage

interface ProfileRepository : BaseRepository {
    fun userMessage(): Either<Exception, UserMessage>

    fun shareUrl(): Either<Exception, ShareUrl>


    class Network : ProfileRepository {

        override fun userMessage(): Either<Exception, UserMessage> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                // The arguments are the unexecuted Call, a mapping that returns the entity
                // unchanged, and an entity built with null as the third argument.
                request(
                    ProfileService.fetchUserMessage(),
                    {
                        it
                    },
                    UserMessage(null)
                )
            } else {
                // Without a network the call is never made and the caller gets a NetworkException
                // on the left.
                Either.Left(NetworkException())
            }

        override fun shareUrl(): Either<Exception, ShareUrl> =
            if (NetworkHandler.isNetworkAvailable(BaseApplication.instance)) {
                request(
                    ProfileService.fetchShareUrl(),
                    {
                        it
                    },
                    ShareUrl()
                )
            } else {
                Either.Left(NetworkException())
            }

    }

    object Share {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first accesses still create
         * only one Network.
         */
        val repository: ProfileRepository by lazy {
            Network()
        }
    }
}
