/*
 * Error variants for the errors channel; None signals a cleared error.
 */
package com.brivivel.player

sealed class StreamError {
    object None : StreamError()
    data class InternalError(val error: Throwable) : StreamError()
    data class DataLoadingError(val error: Throwable) : StreamError()
}
