/*
 * Use case with no input that fetches invite page data through InviteRepository.pageData and
 * returns its Either of an exception or the model.
 */
package app.invite

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.invite.InviteRepository
import com.norritro.dfdg.entity.InviteDataModel

class InviteDataUseCase(val repository: InviteRepository) :
    UseCase<InviteDataModel, Unit>() {
    override suspend fun run(params: Unit): Either<Exception, InviteDataModel> {
        return repository.pageData()
    }
}
