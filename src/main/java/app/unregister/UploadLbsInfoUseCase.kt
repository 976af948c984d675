/*
 * Passes a parameter map to MiddleRepository.uploadLbsInfo and returns its Boolean outcome; the
 * map is not inspected here.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository

class UploadLbsInfoUseCase(private val repository: MiddleRepository) : UseCase<Boolean, HashMap<String, Any>>() {
    override suspend fun run(params: HashMap<String, Any>) = repository.uploadLbsInfo(params)
}
