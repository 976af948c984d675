/*
 * Use case that forwards a string-keyed parameter map to InviteRepository.listFirstFriends and
 * returns its Either of an exception or FriendsModel unchanged.
 */
package app.invite

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.invite.InviteRepository
import com.norritro.dfdg.entity.FriendsModel

import java.util.HashMap

class ListFirstFriendsUseCase(val repository: InviteRepository) :
    UseCase<FriendsModel, HashMap<String, Any>>() {
    override suspend fun run(params: HashMap<String, Any>): Either<Exception, FriendsModel> {
        return repository.listFirstFriends(params)
    }
}
