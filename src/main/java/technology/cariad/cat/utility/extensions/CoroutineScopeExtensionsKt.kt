@file:JvmName("CoroutineScopeExtensionsKt")

package technology.cariad.cat.utility.extensions

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import technology.cariad.cat.utility.result.Result

/**
 * Like [async] but allows to easily map a handler receiving a completion closure
 * to a Deferred.
 * Useful when you have generic async methods with callbacks and you want to make
 * use of the Kotlin Coroutines API and async / await:
 *
 * @code
 * suspend fun findUser(id: String): User {
 *     return scope.asyncWithCompletion {
 *         userService.find(id, it)
 *     }.await()
 * }
 * @code
 *
 * @param handler Completion handler to wrap the completion method's completion
 * handler in a Deferred to be awaitable.
 * @return Deferred to await response.
 */
fun <CompletionType : Any> CoroutineScope.asyncWithCompletion(handler: ((CompletionType) -> Unit) -> Unit): Deferred<CompletionType> {
    return async {
        suspendCoroutine {
            // The handler must call the completion exactly once. A second call throws
            // IllegalStateException. If it is never called, the Deferred never completes, because
            // suspendCoroutine does not respond to cancellation.
            handler(it::resume)
        }
    }
}

/**
 * Like [asyncWithCompletion] but for handlers that complete with a [Result].
 */
fun <ResultType : Any, ErrorType : Any> CoroutineScope.asyncWithResultHandler(handler: ((Result<ResultType, ErrorType>) -> Unit) -> Unit): Deferred<Result<ResultType, ErrorType>> {
    return async {
        suspendCoroutine {
            // The same single-call rule applies. An error Result resumes normally, so await
            // returns it rather than throwing.
            handler(it::resume)
        }
    }
}
