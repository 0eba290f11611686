/*
 * Holds a value produced by an asynchronous loading handler and publishes its loading state and
 * latest timestamped result as StateFlows, plus deprecated observable wrappers. A reload launches
 * on WorkerScope and takes the mutex to register waiting callers and decide whether to start. It
 * then runs the handler outside the lock and passes the outcome to handle, which updates result
 * and state and resumes every waiter with the same Result. write, cancel and reset change the same
 * flows under the same mutex. Proxy gives handlers access to writing and forced reloading.
 */
package technology.cariad.cat.observing

import java.time.Instant
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import technology.cariad.cat.utility.completion.suspendResultHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * A non-null initial loadableResult starts the state as Loaded; null starts it as NotYetLoaded.
 */
@Suppress("unused")
open class Loadable<ValueType, ErrorType>(
    loadableResult: LoadableResult<ValueType>? = null,
    private val loadingHandlerWithContext: suspend (LoadingContext<ValueType, ErrorType>) -> LoadingResult<ValueType, ErrorType>
) : CoroutineScope by WorkerScope {

    class Proxy<ValueType, ErrorType>(val loadable: Loadable<ValueType, ErrorType>) {

        suspend fun suspendSet(value: ValueType) {
            loadable.write(value = value)
        }

        /**
         * Suspends until handle or reset resumes the registered continuation; force restarts
         * loading even while a reload is already running.
         */
        suspend fun forceReload(): Result<ValueType, ErrorType> = suspendCoroutine { continuation ->
            loadable.internalReload(continuation = continuation, force = true)
        }

    }

    /**
     * Adapts a callback-style handler into the suspend handler form by passing it through
     * suspendResultHandler.
     */
    constructor(
        loadableResult: LoadableResult<ValueType>? = null,
        loadingHandler: ((Result<ValueType, ErrorType>) -> Unit) -> Unit
    ) : this(loadableResult = loadableResult, loadingHandlerWithContext = { loadingContext ->
        suspendResultHandler(loadingHandler).newValueOrError(loadingContext)
    })

    /**
     * Job of the launched coroutine that currently owns the reload; a forced reload cancels it
     * before taking over.
     */
    private var reloadJob: Job? = null
    private val reloadMutex = Mutex()
    /**
     * Callers waiting for the next finished reload; being a set, a continuation added twice is
     * resumed once.
     */
    private val continuations = mutableSetOf<Continuation<Result<ValueType, ErrorType>>>()

    private val _stateFlow = MutableStateFlow<LoadingState<ErrorType>>(
        value = if (loadableResult == null) {
            LoadingState.NotYetLoaded()
        } else {
            LoadingState.Loaded()
        }
    )

    val stateFlow: StateFlow<LoadingState<ErrorType>> = _stateFlow.asStateFlow()

    private val observableStateNotifier = observableComputedValueNotifier { stateFlow.value }

    @Deprecated(message = "Use .stateFlow instead")
    val observableState
        get() = observableStateNotifier.observableComputedValue

    private val _resultFlow = MutableStateFlow(value = loadableResult)

    val resultFlow: StateFlow<LoadableResult<ValueType>?> = _resultFlow.asStateFlow()

    private val observableResultNotifier = observableComputedValueNotifier { resultFlow.value }

    @Deprecated(message = "Use .resultFlow instead")
    val observableResult
        get() = observableResultNotifier.observableComputedValue

    /**
     * Fires only when updateResult is told new data was read, not on every result change.
     */
    private val observableValueNotifier = observableComputedValueNotifier { resultFlow.value?.value }

    @Deprecated(message = "Use .valueFlow instead")
    val observableValue
        get() = observableValueNotifier.observableComputedValue

    val valueFlow: StateFlow<ValueType?> = resultFlow.mapToStateFlow(transform = { loadableResult -> loadableResult?.value })

    internal fun internalReload(
        continuation: Continuation<Result<ValueType, ErrorType>>?,
        force: Boolean
    ) {
        // Runs asynchronously, so internalReload returns at once and any caller waits on its
        // continuation instead.
        launch {
            val shouldStart = reloadMutex.withLock {

                // The continuation is registered even when no new reload starts, so it is resumed
                // by the reload already in progress.
                if (continuation != null) {
                    continuations.add(continuation)
                }

                // Example: state Loading and force false gives false, so the caller just joins the
                // running reload; with force true the old job is cancelled and loading restarts.
                when (!stateFlow.value.isLoading || force) {
                    false -> false
                    true -> {
                        // Waiters registered by the cancelled reload stay in the set and are
                        // resumed by this one.
                        reloadJob?.cancel()
                        updateState(newState = LoadingState.Loading())
                        reloadJob = coroutineContext[Job]
                        true
                    }
                }
            }

            if (!shouldStart) {
                return@launch
            }

            // The handler runs without the lock, so write, cancel and reset can proceed while it
            // works.
            val result = loadingHandlerWithContext(LoadingContext(loadable = this@Loadable))
            handle(loadingResult = result)
        }
    }

    private suspend fun handle(loadingResult: LoadingResult<ValueType, ErrorType>) {
        reloadMutex.withLock {

            // If a reset or cancel already ended loading, this late result is dropped and nothing
            // is resumed here.
            if (!stateFlow.value.isLoading) {
                return
            }

            val result: Result<ValueType, ErrorType> = when (loadingResult) {
                is LoadingResult.Failure -> {
                    updateState(newState = LoadingState.Error(error = loadingResult.error))
                    Failure(error = loadingResult.error)
                }

                is LoadingResult.NewValue -> {
                    // NewValue always counts as new data for value observers; UnchangedValue below
                    // only refreshes the timestamp without notifying them.
                    updateResult(
                        loadableResult = LoadableResult(
                            value = loadingResult.newValue,
                            loadedAt = Instant.now()
                        ),
                        newDataRead = true
                    )
                    updateState(newState = LoadingState.Loaded())
                    Success(result = loadingResult.newValue)
                }

                is LoadingResult.UnchangedValue -> {
                    updateResult(
                        loadableResult = LoadableResult(
                            value = loadingResult.unchangedValue,
                            loadedAt = Instant.now()
                        ),
                        newDataRead = false
                    )
                    updateState(newState = LoadingState.Loaded())
                    Success(result = loadingResult.unchangedValue)
                }
            }

            // Copying and clearing before resuming leaves the set empty for the next reload.
            val actualContinuations = continuations.toSet()
            continuations.clear()
            actualContinuations.forEach { continuation ->
                continuation.resumeWith(result = kotlin.Result.success(value = result))
            }
        }
    }

    internal suspend fun write(value: ValueType) {

        reloadMutex.withLock {

            val loadableResult = LoadableResult(
                value = value,
                loadedAt = Instant.now()
            )
            // Value observers are notified only when the written value differs, e.g. writing 5
            // over 5 does not notify them.
            val currentResult = resultFlow.value
            updateResult(
                loadableResult = loadableResult,
                newDataRead = value != currentResult?.value
            )

            val currentState = stateFlow.value
            // A Loading state is left as is, so a running reload still finishes and overwrites
            // this value.
            if (currentState is LoadingState.NotYetLoaded || currentState is LoadingState.Error) {
                updateState(newState = LoadingState.Loaded())
            }
        }
    }

    internal suspend fun cancel(cancelledError: CancellableError<ErrorType>) {
        // Goes through handle, so it only has an effect while loading, ending in the Error state
        // with the waiters receiving a Failure.
        handle(loadingResult = LoadingResult.Failure(error = cancelledError.error))
    }

    internal suspend fun reset(cancelledError: CancellableError<ErrorType>) {

        reloadMutex.withLock {
            // Waiters are taken only while loading; otherwise none should be pending.
            val actualContinuations = when (stateFlow.value.isLoading) {
                true -> {
                    val actualContinuations = continuations.toSet()
                    continuations.clear()
                    actualContinuations
                }

                false -> null
            }

            val oldValue = resultFlow.value?.value

            // Value observers are told of the change only if a non-null value is being cleared.
            updateResult(loadableResult = null, newDataRead = null != oldValue)

            updateState(newState = LoadingState.NotYetLoaded())

            actualContinuations?.forEach { continuation ->
                continuation.resumeWith(kotlin.Result.success(Failure(error = cancelledError.error)))
            }
        }
    }

    private fun updateResult(loadableResult: LoadableResult<ValueType>?, newDataRead: Boolean) {

        // getAndUpdate returns the previous result, so a notification is sent only when it
        // actually changed.
        val oldValue = _resultFlow.getAndUpdate { loadableResult }
        if (oldValue != loadableResult) {
            observableResultNotifier.notifyValueChanged()
        }

        if (newDataRead) {
            observableValueNotifier.notifyValueChanged()
        }
    }

    private fun updateState(newState: LoadingState<ErrorType>) {
        // Setting an equal state again sends no notification.
        val oldValue = _stateFlow.getAndUpdate { newState }
        if (oldValue != newState) {
            observableStateNotifier.notifyValueChanged()
        }
    }

}
