/*
 * Removes the stored entity matching the given string key from the shared core database, returning
 * Right on success and the thrown exception as Left.
 */
package com.norritro.dfdg.global

import com.mivono.data_core.database.CoreDatabase
import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase

class UserDeleteCase : UseCase<Unit, String>() {
    override suspend fun run(params: String): Either<Exception, Unit> {
        return try {
            CoreDatabase.database.entitiesDao().delete(params)
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}
