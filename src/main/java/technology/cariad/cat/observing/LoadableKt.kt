package technology.cariad.cat.observing

import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The current [LoadableResult], or null if no successful attempt to load the value has completed.
 */
val <ValueType, ErrorType> Loadable<ValueType, ErrorType>.result: LoadableResult<ValueType>?
    get() = resultFlow.value

/**
 * The current [LoadingState].
 */
val <ValueType, ErrorType> Loadable<ValueType, ErrorType>.state: LoadingState<ErrorType>
    get() = stateFlow.value

/**
 * The error of the current [LoadingState], if any.
 */
val <ValueType, ErrorType> Loadable<ValueType, ErrorType>.error: ErrorType?
    get() = state.errorOrNull

/**
 * Whether or not there is a fetch in progress.
 */
val <ValueType, ErrorType> Loadable<ValueType, ErrorType>.isLoading: Boolean
    get() = state.isLoading

/**
 * The last value to be applied via [reloadAsync] or [setAsync], if any.
 */
val <ValueType, ErrorType> Loadable<ValueType, ErrorType>.value: ValueType?
    get() = valueFlow.value

/**
 * The date/time of the current [result], if any.
 */
val <ValueType, ErrorType> Loadable<ValueType, ErrorType>.lastUpdatedAt: Instant?
    get() = result?.loadedAt


/**
 * Loads a new value using [loadingHandler]. If the value is successfully loaded, the value will be ready in the
 * Loadable's [Loadable.valueFlow] and the loading state will be set as [LoadingState.NotLoading].
 *
 * If the loading attempt fails, the value will remain unchanged and the loading state will be set as [LoadingState.Failed].
 */
fun <ValueType, ErrorType> Loadable<ValueType, ErrorType>.reloadAsync(resultHandler: ((Result<ValueType, ErrorType>) -> Unit)? = null) {
    // Captured before the object is built, so the continuation resumes in the Loadable's own
    // context.
    val loadableContext = coroutineContext
    internalReload(object : Continuation<Result<ValueType, ErrorType>> {
        override val context = loadableContext

        override fun resumeWith(result: kotlin.Result<Result<ValueType, ErrorType>>) {
            // getOrThrow runs only when a handler is given; a failed continuation result is then
            // rethrown inside resumeWith.
            resultHandler?.invoke(result.getOrThrow())
        }
    }, false)
}

/**
 * Loads a value if it has never been loaded before.
 *
 * If the value has been loaded before, the handler passed as [resultHandler] will be called on the [WorkerHandler].
 *
 * If this value is likely to have changed, you should call [reloadAsync] if the user has taken an action,
 * such as opening a screen (which ideally would call [reloadAsync]) or [loadIfStaleAsync] if the user has been using the app
 * for a period of time.
 *
 * Receive the value via [resultHandler] or by observing [Loadable.valueFlow].
 */
fun <ValueType, ErrorType> Loadable<ValueType, ErrorType>.loadIfNotYetLoadedAsync(resultHandler: ((Result<ValueType, ErrorType>) -> Unit)? = null) {
    // Posted so that the cached-value path also calls the handler on the WorkerHandler, as
    // documented.
    WorkerHandler.post {
        // Read once into a local so the null check and the value handed back come from the same
        // snapshot, even if a reload finishes meanwhile.
        val result = result

        if (result != null) {
            resultHandler?.invoke(Success(result.value))
        } else {
            reloadAsync(resultHandler)
        }
    }
}

/**
 * Loads a value if it hasn't been loaded within the time period defined by [timeDifference] and
 * [timeUnit].
 *
 * If this value isn't stale, the handler passed as [resultHandler] will be called on the [WorkerHandler].
 *
 * Receive the value via [resultHandler] or by observing [Loadable.valueFlow].
 */
fun <ValueType, ErrorType> Loadable<ValueType, ErrorType>.loadIfStaleAsync(timeDifference: Long, timeUnit: TimeUnit, resultHandler: ((Result<ValueType, ErrorType>) -> Unit)? = null) {
    WorkerHandler.post {
        val result = result

        // The boundary counts as stale. With 5 minutes, a result loaded at T reloads from T +
        // 300000 ms onward. A zero or negative difference always reloads.
        if (result == null || result.loadedAt.plusMillis(timeUnit.toMillis(timeDifference)) <= Instant.now()) {
            // The value has either not been loaded in the specified duration or has never been loaded

            reloadAsync(resultHandler)
        } else {
            // The value has been loaded in the last (timeDifference) (timeUnit)s.

            resultHandler?.invoke(Success(result.value))
        }
    }
}

/**
 * Loads a new value using [loadingHandler]. If the value is successfully loaded, the value will be ready in the
 * Loadable's [Loadable.valueFlow] and the loading state will be set as [LoadingState.NotLoading].
 *
 * If the loading attempt fails, the value will remain unchanged and the loading state will be set as [LoadingState.Failed].
 *
 * The method will suspend until a [Success] or [Failure] is available from [loadingHandler].
 */
suspend fun <ValueType, ErrorType> Loadable<ValueType, ErrorType>.suspendReload(): Result<ValueType, ErrorType> {
    // suspendCoroutine allows a single resume; internalReload must resume the continuation exactly
    // once, since a second resume throws.
    return suspendCoroutine { continuation ->
        internalReload(continuation, false)
    }
}

/**
 * Loads a value if it has never been loaded before.
 *
 * If this value is likely to have changed, consider calling [reloadAsync] or [suspendReload] if the user
 * has taken an action, such as opening a screen, or [loadIfStaleAsync] / [suspendLoadIfStale] if the user has been using the app
 * for a period of time.
 */
suspend fun <ValueType, ErrorType> Loadable<ValueType, ErrorType>.suspendLoadIfNotYetLoaded(): Result<ValueType, ErrorType> {
    // Returns the cached value without suspending and without touching the loading state, even if
    // that state is Failed.
    result?.let {
        return Success(it.value)
    }

    return suspendReload()
}

/**
 * Loads a value if it hasn't been loaded within the time period defined by [timeDifference] and
 * [timeUnit].
 */
suspend fun <ValueType, ErrorType> Loadable<ValueType, ErrorType>.suspendLoadIfStale(timeDifference: Long, timeUnit: TimeUnit): Result<ValueType, ErrorType> {
    val result = result

    // Same staleness rule as loadIfStaleAsync, but checked on the caller's coroutine instead of
    // being posted to the WorkerHandler.
    if (result == null || result.loadedAt.plusMillis(timeUnit.toMillis(timeDifference)) <= Instant.now()) {
        // The value has either not been loaded in the specified duration or has never been loaded.

        return suspendReload()
    }

    // The value has been loaded in the last (timeDifference) (timeUnit)s.

    return Success(result.value)
}

/**
 * Sets the new value, dropping any previous-set value.
 */
fun <ValueType, ErrorType> Loadable.Proxy<ValueType, ErrorType>.setAsync(value: ValueType) {
    // Returns before the value is applied, so reading value right afterwards may still give the
    // previous one.
    WorkerScope.launch {
        suspendSet(value)
    }
}

/**
 * Creates a [Loadable.Proxy] for a Loadable that invokes [loadingHandler], which should asynchronously load a new value.
 *
 * @param [cachedValue] The result to initialise the loadable with. If null, the loadable will be
 * considered not-yet-loaded until a value has been loaded.
 */
fun <ValueType, ErrorType> loadableProxy(
    cachedValue: LoadableResult<ValueType>? = null,
    loadingHandler: suspend LoadingContext<ValueType, ErrorType>.() -> LoadingResult<ValueType, ErrorType>):
     Loadable.Proxy<ValueType, ErrorType> = Loadable.Proxy(Loadable(cachedValue, loadingHandler))

/**
 * Creates a [Loadable.Proxy] for a Loadable that invokes [loadingHandler], which should asynchronously load a new value.
 *
 * @param [result] The result to initialise the loadable with. If null, the loadable will be
 * considered not-yet-loaded until a value has been loaded.
 */
fun <ValueType, ErrorType> loadableProxy(
    result: LoadableResult<ValueType>? = null,
    loadingHandler: (((Result<ValueType, ErrorType>) -> Unit) -> Unit)):
    Loadable.Proxy<ValueType, ErrorType> = Loadable.Proxy(Loadable(result, loadingHandler))


/**
 * Maps this [StateFlow] to a [StateFlow] whose values are [transform]ed from the values of this flow,
 * skipping subsequent duplicates.
 */
internal fun <T1, T2> StateFlow<T1>.mapToStateFlow(transform: (T1) -> T2): StateFlow<T2> =
    object : StateFlow<T2> {
        // Mapping can turn distinct source values into equal ones, so adjacent equal entries are
        // dropped to match what collectors see after distinctUntilChanged.
        override val replayCache: List<T2>
            get() = filterSubsequentDuplicates(this@mapToStateFlow.replayCache.map(transform))

        // The transform runs again on every read and is never cached, so it should be cheap and
        // free of side effects.
        override val value: T2
            get() = transform(this@mapToStateFlow.value)

        override suspend fun collect(collector: FlowCollector<T2>): Nothing {
            this@mapToStateFlow.map(transform).distinctUntilChanged().collect(collector)
            // A StateFlow never completes, so this collect only ends by cancellation; the error
            // call exists to satisfy the Nothing return type.
            error("Collecting from a StateFlow should never return, so this should never be reached")
        }

        private fun <T> filterSubsequentDuplicates(list: List<T>): List<T> =
            list.filterIndexed { index, cat ->
                if (index != 0) {
                    // Each element is compared with its original predecessor, so [a, a, b] becomes
                    // [a, b].
                    cat != list[index - 1]
                } else {
                    true
                }
            }
    }
