/*
 * Fetches withdrawal page data, taking Unit as its parameter and passing the repository's Either
 * of Exception or WithdrawData through unchanged.
 */
package app.withdraw

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.withdraw.WithdrawRepository
import com.norritro.dfdg.entity.WithdrawData

class WithdrawDataUseCase(val repository: WithdrawRepository): UseCase<WithdrawData, Unit>() {
    override suspend fun run(params: Unit): Either<Exception, WithdrawData> {
        return repository.fetchWithdrawData()
    }
}
