/*
 * Saves a CommonConfig as JSON in the core database under the config's runtime class name, so each
 * config class has one entry. run looks the key up first, then updates the entry if it exists or
 * inserts a new one. Any exception comes back as Either.Left instead of being thrown, including
 * one from a null JSON result failing the !! assertion.
 */
package com.norritro.dfdg.global

import com.mivono.data_core.database.CoreDatabase
import com.mivono.data_core.database.entity.AppEntities
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.CommonConfig

/**
 * Stores the config under its class name: updates the existing entry, or inserts a new one.
 */
class ConfigInsertOrUpdateCase : UseCase<Unit, CommonConfig>() {

    override suspend fun run(params: CommonConfig): Either<Exception, Unit> {
        return try {
            CoreDatabase.database.also {
                val dao = it.entitiesDao()
                val key = params.javaClass.name
                // The lookup sends a key that already exists to update rather than insert.
                if (dao.query(key) != null) {
                    dao.update(
                        AppEntities(
                            params.javaClass.name,
                            GsonHelper.toJson(params)!!
                        )
                    )
                } else {
                    dao.insert(
                        AppEntities(
                            params.javaClass.name,
                            GsonHelper.toJson(params)!!
                        )
                    )
                }
            }.let { Either.Right(Unit) }

        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}
