/*
 * Queries a LockResult by passing the parameter map straight to MiddleRepository.queryLock, adding
 * no keys or checks of its own.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.entity.LockResult

class LockUseCase(private val repository: MiddleRepository) : UseCase<LockResult, HashMap<String, Any>>() {
    override suspend fun run(params: HashMap<String, Any>) = repository.queryLock(params)
}
