/*
 * Use case without parameters whose run returns ProfileRepository.userMessage unchanged, an Either
 * holding an Exception on failure or the UserMessage.
 */
package app.messaging

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.profile.ProfileRepository
import com.norritro.dfdg.entity.UserMessage

class UserMessageUseCase(val repository: ProfileRepository) : UseCase<UserMessage, Unit>() {
    
    override suspend fun run(params: Unit): Either<Exception, UserMessage> {
        return repository.userMessage()
    }
}
