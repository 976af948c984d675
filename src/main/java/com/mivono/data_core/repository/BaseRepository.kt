package com.mivono.data_core.repository

import com.mivono.data_core.database.CoreDatabase
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.NetworkException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.data_core.functional.Either
import com.mivono.data_core.helper.GsonHelper
import com.mivono.data_core.model.BaseEntity
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

/**
 * Base of the repositories: runs Retrofit calls synchronously (call it off the main thread, as
 * [com.mivono.data_core.interactor.UseCase] does) and turns the answer into an [Either].
 */
interface BaseRepository {

    fun database(): CoreDatabase = CoreDatabase.database

    /**
     * For answers wrapped in [BaseEntity]: a success code gives `Right(transform(data ?: default))`,
     * any other code `Left(ClientException(code, message))` (401 = token expired).
     */
    fun <T, R> request(call: Call<out BaseEntity<T>?>, transform: (T) -> R, default: T): Either<Exception, R> =
        execute(call) { entity ->
            when {
                entity == null -> Either.Right(transform(default))
                entity.isSuccess() -> Either.Right(transform(entity.data ?: default))
                else -> Either.Left(ClientException(entity.code, entity.message ?: "请求失败(${entity.code})"))
            }
        }

    /** For answers not wrapped in [BaseEntity]: the body itself (or [default] when empty). */
    fun <T, R> requestFree(call: Call<T>, transform: (T) -> R, default: T): Either<Exception, R> =
        execute(call) { body -> Either.Right(transform(body ?: default)) }

    private fun <B, R> execute(call: Call<out B>, onBody: (B?) -> Either<Exception, R>): Either<Exception, R> =
        try {
            val response = call.execute()
            if (response.isSuccessful) onBody(response.body()) else Either.Left(httpFailure(response))
        } catch (e: JsonParseException) {
            Either.Left(ServerException())
        } catch (e: MalformedJsonException) {
            // An IOException too, but it means the reply is not the expected JSON.
            Either.Left(ServerException())
        } catch (e: IOException) {
            Either.Left(NetworkException())
        } catch (e: Exception) {
            Either.Left(e)
        }

    /** 4xx (401 included) -> ClientException, anything else -> ServerException; the message of the error body when it has one. */
    private fun httpFailure(response: Response<*>): Exception {
        val code = response.code()
        val message = try {
            GsonHelper.toEntity(response.errorBody()?.string(), BaseEntity::class.java)?.message
        } catch (e: Exception) {
            null
        }
        return if (code in 400..499) {
            ClientException(code, message ?: "请求失败($code)")
        } else {
            ServerException(code, message ?: "服务器异常，请稍后再试~")
        }
    }
}
