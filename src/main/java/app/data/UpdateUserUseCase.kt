/*
 * Calls applyToAppUser on the User and saves what it returns; a null return skips the save, and
 * the result stays Right(Unit).
 */
package app.data

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.User

class UpdateUserUseCase : UseCase<Unit, User>() {
    override suspend fun run(params: User): Either<Exception, Unit> = Either.Right(Unit).also { params.applyToAppUser()?.save() }
}
