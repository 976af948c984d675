/*
 * Loads the current User from MiddleRepository.getUserInfo; it takes no input, so params is always
 * Unit.
 */
package app.unregister

import com.mivono.data_core.interactor.UseCase
import com.norritro.dfdg.common.repository.MiddleRepository
import com.norritro.dfdg.entity.User

/**
 * 获取用户信息
 */
class GetUserInfoUseCase(private val repository: MiddleRepository) : UseCase<User, Unit>() {
    override suspend fun run(params: Unit) = repository.getUserInfo()
}
