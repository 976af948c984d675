/*
 * Sends a parameter map to CommonRepository.queryInfNeedRealName and returns the ShowRealName
 * result; the map goes through unchanged, with no checks here.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.ShowRealName

/**
 * 是否需要实名认证
 */
class GetRealNameUseCase(private val repository: CommonRepository) : UseCase<ShowRealName, HashMap<String, Any>>() {
    override suspend fun run(params: HashMap<String, Any>) = repository.queryInfNeedRealName(params)
}
