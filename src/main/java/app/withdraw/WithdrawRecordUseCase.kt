/*
 * Returns the withdrawal record list from repository.listRecord as an Either, taking Unit as its
 * parameter and adding no logic of its own.
 */
package app.withdraw

import com.mivono.data_core.functional.Either
import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.business.withdraw.WithdrawRepository
import com.norritro.dfdg.entity.WithdrawRecord

class WithdrawRecordUseCase(val repository: WithdrawRepository) : UseCase<List<WithdrawRecord>, Unit>() {
    override suspend fun run(params: Unit): Either<Exception, List<WithdrawRecord>> {
        return repository.listRecord()
    }

}
