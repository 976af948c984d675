/*
 * Forwards a parameter map to MiddleRepository.bindWechat and returns the AccessKey it yields,
 * passing the map through unchanged.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.entity.AccessKey

/**
 * 获取key用例
 */
class GetAccessKeyUseCase(private val repository: MiddleRepository) : UseCase<AccessKey, HashMap<String, Any>>() {
    override suspend fun run(params: HashMap<String, Any>) = repository.bindWechat(params)
}
