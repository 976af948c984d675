/*
 * Supplies the MiddleRepository held by its Share companion on every call.
 */
package com.norritro.dfdg.business.splash

import com.norritro.dfdg.common.repository.MiddleRepository

object MiddleRepositoryProvider : () -> MiddleRepository {

    override fun invoke(): MiddleRepository =
        MiddleRepository.Share.repository
}
