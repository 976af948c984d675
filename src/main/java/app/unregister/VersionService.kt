package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.VersionCheckEntity

/** Asks the server for the latest version of the app. */
class VersionService(private val repository: CommonRepository) : UseCase<VersionCheckEntity, Unit>() {
    override suspend fun run(params: Unit) = repository.checkVersion()
}
