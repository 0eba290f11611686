/*
 * Defines shared request typealiases and four helpers that deliver a value to a handler either
 * directly or through a CompletionHandler. Each helper compares the given completionHandler with
 * WorkerHandler. When they are equal, the handler runs inline in the current call; otherwise the
 * call is handed to postWithCompletionHandler. The Success and Failure variants wrap a raw value
 * or error before delivery. The Completed variant passes a plain value with no Result wrapper.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Logger Module Name
 */
internal const val MODULE_NAME = "mbbconnector"

/**
 * Handler that receives the result of a request.
 */
typealias RequestResultHandler<ResultType, ErrorType> = (Result<ResultType, ErrorType>) -> Unit

/**
 * Completion of a request without a result value: null on success, the error otherwise.
 */
typealias MBBErrorCompletion = (MBBError?) -> Unit

internal fun <ResultType, ErrorType> invokeOrPostResultOnWorkerHandler(
    result: Result<ResultType, ErrorType>,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    // A null completionHandler never equals WorkerHandler, so it always takes the posting branch
    // rather than the inline call.
    if (completionHandler == WorkerHandler) {
        resultHandler(result)
    } else {
        completionHandler.postWithCompletionHandler {
            resultHandler(result)
        }
    }
}

internal fun <ResultType, ErrorType> invokeOrPostSuccessOnWorkerHandler(
    result: ResultType,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    if (completionHandler == WorkerHandler) {
        resultHandler(Success(result))
    } else {
        // The Success is built with its full Result type before posting, so the posted lambda
        // captures one value that is already typed.
        val wrappedResult: Result<ResultType, ErrorType> = Success(result)
        completionHandler.postWithCompletionHandler {
            resultHandler(wrappedResult)
        }
    }
}

internal fun <ResultType, ErrorType> invokeOrPostFailureOnWorkerHandler(
    error: ErrorType,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    if (completionHandler == WorkerHandler) {
        resultHandler(Failure(error))
    } else {
        val wrappedResult: Result<ResultType, ErrorType> = Failure(error)
        completionHandler.postWithCompletionHandler {
            resultHandler(wrappedResult)
        }
    }
}

internal fun <ResultType> invokeOrPostCompletedOnWorkerHandler(
    result: ResultType,
    completionHandler: CompletionHandler?,
    completion: (ResultType) -> Unit
) {
    if (completionHandler == WorkerHandler) {
        completion(result)
    } else {
        completionHandler.postWithCompletionHandler {
            completion(result)
        }
    }
}
