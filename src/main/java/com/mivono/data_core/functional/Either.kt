package com.mivono.data_core.functional

/**
 * Result of an operation: [Left] holds the failure, [Right] the value.
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /** Calls [fnL] with the failure or [fnR] with the value, and returns what it returns. */
    fun <C> fold(fnL: (L) -> C, fnR: (R) -> C): C =
        when (this) {
            is Left -> fnL(value)
            is Right -> fnR(value)
        }
}
