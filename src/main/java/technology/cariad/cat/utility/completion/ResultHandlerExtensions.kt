package technology.cariad.cat.utility.completion

import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Turns a function that has this [ResultHandler] into a
 * failure completion.
 *
 * Converts a function that is of type:
 *
 * ```
 * (Result<ResultType, ErrorType> -> Unit)
 * ```
 *
 * Into a failure completion of type:
 *
 * ```
 * (ErrorType? -> Unit)
 * ```
 *
 */
fun <ResultType, ErrorType : Any> ResultHandler<ResultType?, ErrorType>.toFailureCompletion(): (ErrorType?) -> Unit =
    { error ->
        when (error) {
            // A null error is delivered as a Success carrying null, not as a missing result.
            null -> this(Success(null))
            else -> this(Failure(error))
        }
    }

/**
 * Turns a function that has this [ResultHandler] into a
 * success completion.
 *
 * Converts a function that is of type:
 *
 * ```
 * (Result<ResultType, ErrorType> -> Unit)
 * ```
 *
 * Into a success completion of type:
 *
 * ```
 * (ResultType -> Unit)
 * ```
 */
fun <ResultType, ErrorType : Any> ResultHandler<ResultType?, ErrorType>.toSuccessCompletion(): (ResultType?) -> Unit =
    { this(Success(it)) }

/**
 * Turns a function that takes a [ResultHandler] into a
 * result completion.
 *
 * Converts a function that is of type:
 *
 * ```
 * ((Result<ResultType, ErrorType> -> Unit) -> Unit)
 * ```
 *
 * Into a suspension function of type:
 *
 * ```
 * suspend Result<ResultType, ErrorType>
 * ```
 */
suspend fun <ResultType, ErrorType> suspendResultHandler(
    handler: (ResultHandler<ResultType, ErrorType>) -> Unit,
) = suspendCoroutine { continuation ->
    handler { result -> continuation.resume(result) }
}

/**
 * Post [result] on [completionHandler] and deliver result to [resultHandler].
 */
public fun <ResultType, ErrorType : Any> postResult(
    result: Result<ResultType, ErrorType>,
    completionHandler: CompletionHandler?,
    resultHandler: ((Result<ResultType, ErrorType>) -> Unit),
) {
    // The result is captured now and delivered later on the completion handler's thread. A null
    // completionHandler is resolved by the extension.
    completionHandler.postWithCompletionHandler { resultHandler(result) }
}

/**
 * Post [result] on [completionHandler] with [delay] and deliver result to [resultHandler].
 */
public fun <ResultType, ErrorType : Any> postResultDelayed(
    result: Result<ResultType, ErrorType>,
    completionHandler: CompletionHandler?,
    delay: Long,
    timeUnit: TimeUnit,
    resultHandler: ((Result<ResultType, ErrorType>) -> Unit),
) {
    // The delay is forwarded unchanged. For example, 500 with MILLISECONDS delivers the result
    // after at least half a second.
    completionHandler.postDelayedWithCompletionHandler(delay, timeUnit) { resultHandler(result) }
}

/**
 * Create success [result] and post it on [completionHandler] and deliver to [resultHandler].
 */
public fun <ResultType, ErrorType : Any> postSuccess(
    result: ResultType,
    completionHandler: CompletionHandler?,
    resultHandler: ((Result<ResultType, ErrorType>) -> Unit),
) {
    // The value is wrapped in Success here, so callers do not have to build the Result themselves.
    postResult(
        result = Success(result),
        completionHandler = completionHandler,
        resultHandler = resultHandler
    )
}

/**
 * Create success [result] and post it on [completionHandler] with [delay] and deliver to [resultHandler].
 */
public fun <ResultType, ErrorType : Any> postSuccessDelayed(
    result: ResultType,
    completionHandler: CompletionHandler?,
    delay: Long,
    timeUnit: TimeUnit,
    resultHandler: ((Result<ResultType, ErrorType>) -> Unit),
) {
    // This is the delayed variant of postSuccess. The same delay and timeUnit rules as
    // postResultDelayed apply.
    postResultDelayed(
        result = Success(result),
        completionHandler = completionHandler,
        delay = delay,
        timeUnit = timeUnit,
        resultHandler = resultHandler,
    )
}

/**
 * Create failure [error] and post it on [completionHandler] and deliver to [resultHandler].
 */
public fun <ResultType, ErrorType : Any> postFailure(
    error: ErrorType,
    completionHandler: CompletionHandler?,
    resultHandler: ((Result<ResultType, ErrorType>) -> Unit),
) {
    // The error is wrapped in Failure. ErrorType is non-null, so a failure always carries an
    // error.
    postResult(
        result = Failure(error),
        completionHandler = completionHandler,
        resultHandler = resultHandler,
    )
}

/**
 * Create failure [error] and post it on [completionHandler] with [delay] and deliver to [resultHandler].
 */
public fun <ResultType, ErrorType : Any> postFailureDelayed(
    error: ErrorType,
    completionHandler: CompletionHandler?,
    delay: Long,
    timeUnit: TimeUnit,
    resultHandler: ((Result<ResultType, ErrorType>) -> Unit),
) {
    // This is the delayed variant of postFailure. Delivery goes through postResultDelayed.
    postResultDelayed(
        result = Failure(error),
        completionHandler = completionHandler,
        delay = delay,
        timeUnit = timeUnit,
        resultHandler = resultHandler,
    )
}
