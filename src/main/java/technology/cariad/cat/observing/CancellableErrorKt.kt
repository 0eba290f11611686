/*
 * Cancels or resets the Loadable behind a Proxy with a CancellableError. Each action either
 * suspends until the loadable's call returns or is launched on WorkerScope.
 */
@file:JvmName("CancellableErrorKt")

package technology.cariad.cat.observing

import technology.cariad.cat.observing.Loadable.Proxy
import technology.cariad.cat.utility.coroutines.WorkerScope
import kotlinx.coroutines.launch

suspend fun <ValueType, ErrorType> Proxy<ValueType, ErrorType>.suspendCancel(
    cancelledError: CancellableError<ErrorType>
) {
    loadable.cancel(cancelledError)
}

fun <ValueType, ErrorType> Proxy<ValueType, ErrorType>.cancelAsync(
    cancelledError: CancellableError<ErrorType>
) {
    // Returns at once, so the cancel may not have happened yet when the caller continues.
    WorkerScope.launch {
        suspendCancel(cancelledError)
    }
}

suspend fun <ValueType, ErrorType> Proxy<ValueType, ErrorType>.suspendReset(
    cancelledError: CancellableError<ErrorType>
) {
    loadable.reset(cancelledError)
}

fun <ValueType, ErrorType> Proxy<ValueType, ErrorType>.resetAsync(
    cancelledError: CancellableError<ErrorType>
) {
    // Same fire-and-forget launch as cancelAsync, here for reset.
    WorkerScope.launch {
        suspendReset(cancelledError)
    }
}
