/*
 * Passes a string to MiddleRepository.uploadApps and returns its result as the Boolean outcome of
 * this UseCase.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository

class CheckTokenUseCase(private val repository: MiddleRepository) : UseCase<Boolean, String>() {
    override suspend fun run(params: String) = repository.uploadApps(params)
}
