/*
 * Calls MiddleRepository.unregister with no input and returns its result, which is typed Any.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository

class UnregisterUseCase(private val repository: MiddleRepository) : UseCase<Any, Unit>() {
    override suspend fun run(params: Unit) = repository.unregister()
}
