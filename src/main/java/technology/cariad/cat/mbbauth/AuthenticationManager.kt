package technology.cariad.cat.mbbauth

import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Invokes [resultHandler] with [result], directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Success payload type.
 * @param ErrorType Error payload type.
 * @param result Arbitrary [Result]
 * @param resultHandler Result handler.
 * @param completionHandler The thread to post to.
 */
@Suppress("NestedBlockDepth")
fun <ResultType, ErrorType> invokeOrPostResultOnWorkerHandler(
    result: Result<ResultType, ErrorType>,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    // A null completionHandler also casts to null, so it takes the posting branch; only a
    // WorkerHandler runs the handler inline, before this function returns.
    when (completionHandler as? WorkerHandler) {
        null -> {
            postWithCompletionHandler(completionHandler) {
                // Posting defers the call, so a caller must not rely on the handler having run
                // when this function returns.
                resultHandler.invoke(result)
            }
        }
        else -> resultHandler.invoke(result)
    }
}

/**
 * Invokes [resultHandler] with a [Success] result, directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Success payload type.
 * @param ErrorType Error payload type.
 * @param result Success payload.
 * @param resultHandler Result handler.
 * @param completionHandler The thread to post to.
 */
@Suppress("NestedBlockDepth")
fun <ResultType, ErrorType> invokeOrPostSuccessOnWorkerHandler(
    result: ResultType,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    when (completionHandler as? WorkerHandler) {
        null -> {
            // The explicit Result type widens Success before capture, so the lambda passes a
            // Result<ResultType, ErrorType> instead of a bare Success.
            val successResult: Result<ResultType, ErrorType> = Success(result)
            postWithCompletionHandler(completionHandler) {
                resultHandler.invoke(successResult)
            }
        }
        else -> resultHandler.invoke(Success(result))
    }
}

/**
 * Invokes [resultHandler] with a [Failure] result, directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Success payload type.
 * @param ErrorType Error payload type.
 * @param error Failure payload.
 * @param resultHandler Result handler.
 * @param completionHandler The thread to post to.
 */
@Suppress("NestedBlockDepth")
fun <ResultType, ErrorType> invokeOrPostFailureOnWorkerHandler(
    error: ErrorType,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    when (completionHandler as? WorkerHandler) {
        null -> {
            // Same widening as the success path: the captured Failure is typed as the full Result
            // so the handler accepts it.
            val failureResult: Result<ResultType, ErrorType> = Failure(error)
            postWithCompletionHandler(completionHandler) {
                resultHandler.invoke(failureResult)
            }
        }
        else -> resultHandler.invoke(Failure(error))
    }
}

/**
 * Invokes [completion] with [result], directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Payload type for the completion handler.
 * @param result Arbitrary payload.
 * @param completion Completion handler.
 * @param completionHandler The thread to post to.
 */
fun <ResultType> invokeOrPostCompletedOnWorkerHandler(
    result: ResultType,
    completionHandler: CompletionHandler?,
    completion: (ResultType) -> Unit
) {
    // Unlike the other helpers, this passes the payload unwrapped, with no Success or Failure
    // around it.
    when (completionHandler as? WorkerHandler) {
        null -> {
            postWithCompletionHandler(completionHandler) {
                completion.invoke(result)
            }
        }
        else -> completion.invoke(result)
    }
}
