/*
 * Forwards a parameter map to MiddleRepository.uploadAliDeviceSession; the result is typed Any, so
 * callers get no specific shape.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository

class SubmitMapUseCase(private val repository: MiddleRepository) : UseCase<Any, HashMap<String, Any>>() {
    override suspend fun run(params: HashMap<String, Any>) = repository.uploadAliDeviceSession(params)
}
