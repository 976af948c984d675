/*
 * Calls MiddleRepository.register with no input and returns the AccessKey it produces as this
 * UseCase's result.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.entity.AccessKey

class RegisterUseCase(private val repository: MiddleRepository) : UseCase<AccessKey, Unit>() {
    override suspend fun run(params: Unit) = repository.register()
}
