/*
 * Handles a failed common config fetch. It posts the error, then returns the exception, retries,
 * or marks a final failure.
 */
package com.norritro.dfdg.business.splash

import androidx.lifecycle.viewModelScope
import com.mivono.data_core.exceptions.ClientException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GetConfigFailure(
    private val viewModel: SplashViewModel,
    private val curRetryCount: Int,
    private val retryCount: Int,
    private val delayMillis: Long
) : (Exception) -> Any {

    override fun invoke(e: Exception): Any {
        viewModel.postException(e)
        // A 401 client error returns the exception with no retry, and the status is left
        // unchanged.
        if (e is ClientException) {
            if (e.code == 401) {
                return e
            }
        }
        // A retry calls fetchConfig after delayMillis with the count plus one. Once curRetryCount
        // reaches retryCount, statusCode becomes 1.
        return if (curRetryCount < retryCount) {
            viewModel.viewModelScope.launch {
                delay(delayMillis)
                viewModel.fetchConfig(retryCount, curRetryCount + 1, delayMillis)
            }
        } else {
            viewModel.statusCode.value = 1
            Unit
        }
    }
}
