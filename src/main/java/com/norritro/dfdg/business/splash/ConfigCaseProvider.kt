/*
 * Builds a new GetCommonConfigUseCase on every call, backed by the shared CommonRepository
 * instance.
 */
package com.norritro.dfdg.business.splash

import app.unregister.GetCommonConfigUseCase
import com.norritro.dfdg.common.repository.CommonRepository

object ConfigCaseProvider : () -> GetCommonConfigUseCase {

    override fun invoke(): GetCommonConfigUseCase =
        GetCommonConfigUseCase(CommonRepository.Share.repository)
}
