/*
 * Declares the withdraw data operations and a network-backed implementation of them. Each Network
 * method first checks connectivity through NetworkHandler. When the device is offline, it returns
 * Either.Left(NetworkException) and builds no Retrofit call. When it is online, it passes the
 * matching WithdrawService Call to request, along with an identity mapping and a default value for
 * that result type. Callers therefore get an Either: an exception on the left or the typed result
 * on the right.
 */
package com.norritro.dfdg.business.withdraw

import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.NetworkHandler
import com.mivono.data_core.repository.BaseRepository
import com.norritro.dfdg.entity.WithdrawData
import com.norritro.dfdg.entity.WithdrawRecord
import remotelog.DebugLogger

interface WithdrawRepository : BaseRepository {
    fun fetchWithdrawData(): Either<Exception, WithdrawData>
    fun listRecord(): Either<Exception, List<WithdrawRecord>>
    fun withdraw(productId: Int): Either<Exception, Any>

    class Network : WithdrawRepository {
        override fun fetchWithdrawData(): Either<Exception, WithdrawData> {
            return NetworkHandler.isNetworkAvailable(BaseApplication.instance)
                .run {
                    // Inside run, this is the Boolean from the availability check.
                    if (this)
                        request(
                            WithdrawService.getPage(),
                            { it },
                            WithdrawData()
                        )
                    else
                        Either.Left(NetworkException())
                }
        }

        override fun listRecord(): Either<Exception, List<WithdrawRecord>> {
            return NetworkHandler.isNetworkAvailable(BaseApplication.instance)
                .run {
                    if (this)
                        request(
                            WithdrawService.listRecord(),
                            { it },
                            emptyList()
                        )
                    else
                        Either.Left(NetworkException())
                }
        }

        override fun withdraw(productId: Int): Either<Exception, Any> =
            NetworkHandler.isNetworkAvailable(BaseApplication.instance)
                .run {
                    if (this)
                        request(
                            WithdrawService.createWithdraw(DebugLogger.logEncrypted(), productId),
                            { it },
                            Any()
                        )
                    else
                        Either.Left(NetworkException())
                }
    }
}
