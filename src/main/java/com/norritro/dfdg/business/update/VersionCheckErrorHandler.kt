/*
 * Forwards any exception from a version check to the view model's postException.
 */
package com.norritro.dfdg.business.update

class VersionCheckErrorHandler(private val viewModel: VersionCheckViewModel): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        viewModel.postException(exception)
    }
}
