package com.norritro.dfdg.common.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] on the main thread after [delayMillis]; cancelled with the scope.
 */
fun CoroutineScope.launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    launch(Dispatchers.Main) {
        delay(delayMillis)
        block()
    }

@JvmName("launchDelayedIn")
fun launchDelayed(scope: CoroutineScope, delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launchDelayed(delayMillis, block)
