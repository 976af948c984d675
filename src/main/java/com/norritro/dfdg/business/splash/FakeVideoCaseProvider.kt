/*
 * Builds a new GetFakeVideoListUseCase on every call, backed by the shared CommonRepository
 * instance.
 */
package com.norritro.dfdg.business.splash

import app.unregister.GetFakeVideoListUseCase
import com.norritro.dfdg.common.repository.CommonRepository

object FakeVideoCaseProvider : () -> GetFakeVideoListUseCase {

    override fun invoke(): GetFakeVideoListUseCase =
        GetFakeVideoListUseCase(CommonRepository.Share.repository)
}
