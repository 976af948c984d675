/*
 * Use case that passes its string parameter to InviteRepository.bindMaster and returns that Either
 * result unchanged.
 */
package app.invite

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.invite.InviteRepository

class InviteLookupUseCase(val repository: InviteRepository) :
    UseCase<Any, String>() {
    override suspend fun run(params: String): Either<Exception, Any> {
        return repository.bindMaster(params)
    }
}
