/*
 * Fetches CommonConfig from CommonRepository.getCommonConfigs; it takes no input, so callers pass
 * Unit as params.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.CommonConfig

class GetCommonConfigUseCase(private val repository: CommonRepository) : UseCase<CommonConfig, Unit>() {
    override suspend fun run(params: Unit) = repository.getCommonConfigs()
}
