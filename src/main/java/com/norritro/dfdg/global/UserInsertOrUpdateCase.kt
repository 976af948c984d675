/*
 * Saves a User as JSON in the core database's entity table, updating or inserting by class name in
 * the same way as ConfigInsertOrUpdateCase. Success is returned as Either.Right(Unit), and any
 * exception becomes Either.Left, including a null serialisation result failing the !! check.
 */
package com.norritro.dfdg.global

import com.mivono.data_core.database.CoreDatabase
import com.mivono.data_core.database.entity.AppEntities
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.User

class UserInsertOrUpdateCase : UseCase<Unit, User>() {
    override suspend fun run(params: User): Either<Exception, Unit> {
        return try {
            // The user is stored as JSON under its class name; an existing entry is updated.
            CoreDatabase.database.entitiesDao().let {
                val oldUser: AppEntities? = it.query(params.javaClass.name)
                if (oldUser != null) {
                    val newUser: String? = GsonHelper.toJson(params)
                    it.update(AppEntities(params.javaClass.name, newUser!!))
                } else {
                    val newUser: String? = GsonHelper.toJson(params)
                    it.insert(AppEntities(params.javaClass.name, newUser!!))
                }
            }
            // Reached only when the DAO call returned without throwing; the DAO's own return value
            // is not used.
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}
