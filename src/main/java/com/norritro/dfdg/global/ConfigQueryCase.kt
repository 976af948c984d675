/*
 * Looks up a stored config record by key and parses its entity field with Gson into a
 * CommonConfig, returned as Either.Right. Every failure path (no row, an entity that maps to null,
 * or any thrown exception) becomes the same ClientException with code 2001, so callers cannot tell
 * these cases apart by code or message.
 */
package com.norritro.dfdg.global

import ByteStringDecoder.StringDecoder
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.CommonConfig
import app.data.DataRepository

class ConfigQueryCase(val database: DataRepository) : UseCase<CommonConfig, String>() {

    /**
     * params is the key handed straight to dao.query.
     */
    override suspend fun run(params: String): Either<Exception, CommonConfig> {
        return try {
            // A null from query skips the parse and falls through to the outer elvis Left.
            database.database().let {
                val dao = it.entitiesDao()
                // 先查询是否存在
                dao.query(params)
            }?.let {
                // A null result from toEntity gives Left rather than Right.
                GsonHelper.toEntity(it.entity, CommonConfig::class.java)
                    ?.let { config -> Either.Right(config) }
                    ?: Either.Left(
                        ClientException(
                            2001,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    )

            } ?: Either.Left(
                ClientException(
                    2001,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            )
        } catch (e: Exception) {
            // Catching Exception turns database or parse errors into the 2001 Left instead of
            // letting them propagate.
            Either.Left(
                ClientException(
                    2001,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }
}
