/*
 * Failure handler that only forwards the exception to the view model's postException.
 */
package com.norritro.dfdg.business.splash

class PullFakeVideoFailure(private val viewModel: SplashViewModel) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        viewModel.postException(e)
    }

}
