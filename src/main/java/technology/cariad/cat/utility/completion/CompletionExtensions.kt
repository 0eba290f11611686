/*
 * Adapts callback styles to one another: it splits a Result into a callback that only hears about
 * success or only about failure, turns a callback-taking function into a suspending call, and
 * hands a finished value to a CompletionHandler, now or after a delay.
 */
package technology.cariad.cat.utility.completion

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * CompletionType is non-null, so a null argument can only mean Failure; the error itself is
 * dropped.
 */
fun <CompletionType : Any, ErrorType : Any> ((CompletionType?) -> Unit).toSuccessHandler(): ((Result<CompletionType, ErrorType>) -> Unit) =
    { result ->
        when (result) {
            is Success<CompletionType, ErrorType> -> this(result.result)
            is Failure<CompletionType, ErrorType> -> this(null)
        }
    }

/**
 * Failure passes its error and Success passes null.
 */
fun <ResultType : Any, CompletionType : Any> ((CompletionType?) -> Unit).toFailureHandler(): ((Result<ResultType, CompletionType>) -> Unit) =
    { result ->
        when (result) {
            is Failure<ResultType, CompletionType> -> this(result.error)
            is Success<ResultType, CompletionType> -> this(null)
        }
    }

suspend fun <CompletionType> suspendCompletion(
    handler: ((CompletionType) -> Unit) -> Unit
): CompletionType =
    suspendCoroutine { continuation ->
        handler {
            // Resuming this continuation a second time throws IllegalStateException, so handler
            // must call its callback once.
            continuation.resume(it)
        }
    }

fun <CompletionType> postCompleted(
    result: CompletionType,
    completionHandler: CompletionHandler?,
    completion: ((CompletionType) -> Unit)
) {
    // A null completionHandler sends the runnable to MainThreadCompletionHandler.
    val runnable = { completion(result) }
    completionHandler.postWithCompletionHandler(runnable)
}

fun <CompletionType> postCompletedDelayed(
    result: CompletionType,
    completionHandler: CompletionHandler?,
    delay: Long,
    timeUnit: TimeUnit,
    completion: ((CompletionType) -> Unit)
) {
    val runnable = { completion(result) }
    completionHandler.postDelayedWithCompletionHandler(
        delay,
        timeUnit,
        runnable
    )
}
