package usecase

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository

/** Uploads the device's location; address parts that are not known go as empty text. */
class LbsRepository(private val repository: MiddleRepository) : UseCase<Boolean, HashMap<String, Any?>>() {
    override suspend fun run(params: HashMap<String, Any?>) =
        repository.uploadLbsInfo(HashMap(params.mapValues { it.value ?: "" }))
}
