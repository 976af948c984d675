package com.mivono.data_core.interactor

import com.mivono.data_core.functional.Either
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One piece of work that gives a [Type] for some [Params].
 *
 * Subclasses implement [run]; callers start it with `useCase(params, scope) { either -> ... }`.
 */
abstract class UseCase<out Type, in Params> {

    abstract suspend fun run(params: Params): Either<Exception, Type>

    /**
     * Runs [run] on [Dispatchers.IO] inside [scope] and hands the result to [onResult] on the main
     * thread. An exception thrown by [run] arrives as [Either.Left].
     */
    operator fun invoke(
        params: Params,
        scope: CoroutineScope = defaultScope,
        onResult: (Either<Exception, Type>) -> Unit = {}
    ) {
        scope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                try {
                    run(params)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Either.Left(e)
                }
            }
            onResult(result)
        }
    }

    private companion object {
        /** Used when no scope is given: lives as long as the process. */
        val defaultScope = CoroutineScope(SupervisorJob())
    }
}
