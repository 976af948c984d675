/*
 * Uploads a prepared okhttp RequestBody through CommonRepository.verifiedIdCard and returns the
 * Resp; building the body is left to the caller.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.CommonRepository
import com.norritro.dfdg.entity.Resp
import okhttp3.RequestBody

class ImageUploadUseCase(private val repository: CommonRepository) : UseCase<Resp, RequestBody>() {
    override suspend fun run(params: RequestBody) = repository.verifiedIdCard(params)
}
