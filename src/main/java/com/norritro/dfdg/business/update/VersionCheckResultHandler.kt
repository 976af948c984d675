/*
 * Splits a version-check result: the left side goes to a fresh error handler and the right side to
 * a fresh success handler, both bound to the same view model.
 */
package com.norritro.dfdg.business.update

import com.mivono.data_core.functional.Either
import com.norritro.dfdg.entity.VersionCheckEntity

class VersionCheckResultHandler(private val viewModel: VersionCheckViewModel): (Either<out Exception, VersionCheckEntity>) -> Unit {
    override fun invoke(either: Either<out Exception, VersionCheckEntity>) {
        either.fold(VersionCheckErrorHandler(viewModel) ,VersionCheckSuccessHandler(viewModel))
    }
}
