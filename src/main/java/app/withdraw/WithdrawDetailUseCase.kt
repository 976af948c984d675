/*
 * Forwards its Int parameter to repository.withdraw and returns that Either of Exception or an
 * untyped result unchanged.
 */
package app.withdraw

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.withdraw.WithdrawRepository

class WithdrawDetailUseCase(val repository: WithdrawRepository) : UseCase<Any, Int>() {
    override suspend fun run(params: Int): Either<Exception, Any> {
        return repository.withdraw(params)
    }
}
