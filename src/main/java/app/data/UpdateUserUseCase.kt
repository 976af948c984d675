package app.data

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.entity.User

class UpdateUserUseCase : UseCase<Unit, User>() {
    suspend fun updateUser(user: User): Either<Exception, Unit>  = TODO()
}
