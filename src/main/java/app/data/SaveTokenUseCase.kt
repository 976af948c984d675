/*
 * Use case that writes the token string to GlobalInstance.token, then reports success as
 * Either.Right(Unit).
 */
package app.data

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.global.GlobalInstance

class SaveTokenUseCase : UseCase<Unit, String>() {
    override suspend fun run(params: String): Either<Exception, Unit> = Either.Right(Unit).also { GlobalInstance.token = params }
}
