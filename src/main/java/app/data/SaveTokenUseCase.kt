package app.data

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase

class SaveTokenUseCase : UseCase<Unit, String>() {
    suspend fun saveToken(token: String): Either<Exception, Unit>  = TODO()
}
