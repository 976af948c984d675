/*
 * Use case that calls save() on the given User and wraps its Unit result in Either.Right.
 */
package app.data

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.User

class SaveUserUseCase : UseCase<Unit, User>(){
    override suspend fun run(params: User): Either<Exception, Unit> = Either.Right(params.save())

}
