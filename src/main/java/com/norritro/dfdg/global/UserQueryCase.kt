/*
 * Looks up a stored entity by its string key through the injected repository and converts its
 * stored payload into a User with GsonHelper. A missing row, a failed conversion and a thrown
 * exception all become a Left carrying a ClientException with the same code and message.
 */
package com.norritro.dfdg.global

import com.mivono.data_core.database.entity.AppEntities
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.User

import app.data.DataRepository
import ByteStringDecoder.StringDecoder

class UserQueryCase(val database: DataRepository): UseCase<User, String>() {
    override suspend fun run(params: String): Either<Exception, User> {
        return try {
            val oldUser: AppEntities? = database.database().entitiesDao().query(params)
            oldUser?.let {
                // If toEntity returns null, the inner elvis applies, so an unconvertible record
                // fails the same way as an absent one.
                GsonHelper.toEntity<User>(it.entity, User::class.java)?.let {
                    Either.Right(it)
                } ?: Either.Left(ClientException(2001, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            } ?: Either.Left(ClientException(2001, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        } catch (e: Exception) {
            Either.Left(ClientException(2001, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        }
    }
}
