/*
 * Declares the invite data operations and a network-backed implementation of them. Each method
 * first checks connectivity through NetworkHandler, and when offline it returns Either.Left with a
 * NetworkException without building any call. When online it passes the matching InviteService
 * call to the inherited request helper, together with an identity mapping and a new empty model.
 * Share gives callers one lazily created Network instance to reuse.
 */
package com.norritro.dfdg.business.invite

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.NetworkHandler
import com.mivono.data_core.repository.BaseRepository
import com.norritro.dfdg.entity.FriendsModel
import com.norritro.dfdg.entity.InviteDataModel
import ByteStringDecoder.StringDecoder
import remotelog.DebugLogger

interface InviteRepository : BaseRepository {
    fun pageData(): Either<Exception, InviteDataModel>
    fun bindMaster(value: String): Either<Exception, Any>
    fun listFirstFriends(map: HashMap<String, Any>): Either<Exception, FriendsModel>

    //  region 网络实现
    class Network : InviteRepository {
        override fun pageData(): Either<Exception, InviteDataModel> {
            val network = NetworkHandler.isNetworkAvailable(BaseApplication.instance)

            return when (network) {
                // { it } passes the response body through unchanged, and InviteDataModel() is the
                // default value handed to request.
                true -> request(InviteService.fetchInviteData(), { it }, InviteDataModel())
                false -> Either.Left(NetworkException())
            }
        }

        override fun listFirstFriends(map: HashMap<String, Any>): Either<Exception, FriendsModel> {
            // page, limit and status are read from the map and parsed with toString().toInt(). A
            // missing key gives the text "null", so toInt throws NumberFormatException before
            // connectivity is even checked.
            val page: Int = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())].toString().toInt()
            val limit: Int = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())].toString().toInt()
            val status: Int = map[StringDecoder.decode(byteArrayOf(), byteArrayOf())].toString().toInt()
            val network = NetworkHandler.isNetworkAvailable(BaseApplication.instance)
            return when (network) {
                true -> request(InviteService.getPrenticeList(page, limit, status), { it }, FriendsModel())
                false -> Either.Left(NetworkException())
            }
        }

        override fun bindMaster(value: String): Either<Exception, Any> {
            val network = NetworkHandler.isNetworkAvailable(BaseApplication.instance)

            return when (network) {
                // The code is sent together with the string that DebugLogger.logEncrypted()
                // returns, and Any() is the default value passed to request.
                true -> request(InviteService.bindFriend(value, DebugLogger.logEncrypted()), { it }, Any())
                false -> Either.Left(NetworkException())
            }
        }
    }
    //  endregion
    object Share {
        /**
         * lazy synchronizes by default, so concurrent first accesses still share a single Network.
         */
        val repository: InviteRepository.Network by lazy { Network() }
    }
}
