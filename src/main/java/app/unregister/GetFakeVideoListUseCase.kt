/*
 * Pulls a FakeVideoList from CommonRepository.pullFakeVideo; it needs no input, so run is called
 * with Unit.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.FakeVideoList

class GetFakeVideoListUseCase(
    private val repository: CommonRepository
) : UseCase<FakeVideoList, Unit>() {
    override suspend fun run(params: Unit) = repository.pullFakeVideo()
}
