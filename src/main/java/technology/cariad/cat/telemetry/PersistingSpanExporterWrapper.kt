/*
 * Wraps a span exporter so that batches which fail to export, or arrive while the prerequisite
 * flow reports false, are stored through span persistence and retried later. export reads the
 * prerequisite's first value, forwards to the wrapped exporter, waits up to the timeout and, on
 * failure, launches a store under storeJob. Retries happen only after
 * startObservingExportFailures: it pairs persisted batches with the prerequisite state, debounces,
 * re-exports each batch, and removes it on success or once retries reach maxRetryCount, otherwise
 * raising its retry count. shutdown stops observation, awaits pending stores, then cancels the
 * context's remaining children.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.telemetry.persistence.SpanPersistence
import technology.cariad.cat.telemetry.serialization.PersistableSpanData

internal class PersistingSpanExporterWrapper(
    private val spanPersistence: SpanPersistence,
    private val spanExporter: SpanExporter,
    private val prerequisiteFlow: Flow<Boolean>,
    private val maxRetryCount: Int = DEFAULT_MAX_RETRY_COUNT,
    private val retryDebounceTimeInMs: Long = DEFAULT_RETRY_DEBOUNCE_TIME_IN_MS,
    private val exporterTimeoutInMs: Long = DEFAULT_TIMEOUT_IN_MS,
    private val persistenceCoroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob(),
) : SpanExporter {

    private var observationJob: Job? = null
    private val persistenceScope = CoroutineScope(persistenceCoroutineContext)
    /**
     * A supervisor child of the context's Job, so one failed store does not cancel the others, and
     * shutdown can await exactly the pending stores through its children.
     */
    private val storeJob = SupervisorJob(persistenceCoroutineContext[Job])

    fun startObservingExportFailures() {
        observationJob = persistenceScope.launch {
            val persistedSpansFlow = spanPersistence.persistedSpansFlow
            // Holds the latest prerequisite value as a StateFlow, so each change in the persisted
            // spans is paired with a current value.
            val prerequisiteStateFlow = prerequisiteFlow.stateIn(persistenceScope)

            // Emits only when the prerequisite is true and something is persisted; a false value
            // or an empty list emits nothing.
            val combinedFlow = persistedSpansFlow.combineTransform(prerequisiteStateFlow) { persistedSpans, networkAvailable ->
                if (networkAvailable && persistedSpans.isNotEmpty()) {
                    emit(persistedSpans.toList())
                }
            }

            // With the default 10000 ms, a burst of persistence changes within that window yields
            // a single retry of the latest list.
            combinedFlow
                .debounce(retryDebounceTimeInMs)
                .collect { spansToRetry ->
                    Logger.d(TAG) { "Retrying export of ${spansToRetry.sumOf { it.spans.size }} spans from persistence" }

                    spansToRetry.forEach { item ->
                        val spanDataList = item.spans
                        val result = spanExporter.export(spanDataList.toMutableList())
                        // Persistence calls suspend, so the callback blocks on the persistence
                        // context until each one finishes.
                        result.whenComplete {
                            if (result.isSuccess) {
                                Logger.d(TAG) { "Retry successful for ${item.spans.size} spans" }
                                // Block to ensure persistence operation completes
                                runBlocking(persistenceCoroutineContext) {
                                    spanPersistence.removeSpans(item.id)
                                }
                            } else {
                                // With the default limit 5, a stored count of 4 becomes 5 and the
                                // batch is dropped; a count of 3 becomes 4 and is kept.
                                val currentRetryCount = item.retryCount + 1
                                Logger.d(TAG) { "Retry failed for ${item.spans.size} spans (retries: $currentRetryCount)" }

                                if (currentRetryCount >= maxRetryCount) {
                                    Logger.i(TAG) { "Discarding ${spanDataList.size} spans (MAX_RETRY_COUNT($maxRetryCount) reached)" }
                                    // Block to ensure persistence operation completes
                                    runBlocking(persistenceCoroutineContext) {
                                        spanPersistence.removeSpans(item.id)
                                    }
                                } else {
                                    // Block to ensure persistence operation completes
                                    runBlocking(persistenceCoroutineContext) {
                                        spanPersistence.updateRetryCount(item.id, currentRetryCount)
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun close() {
        spanExporter.close()
        super.close()
    }

    override fun export(spans: MutableCollection<SpanData>): CompletableResultCode {
        // Check if observation is running
        if (observationJob == null || observationJob?.isCancelled == true) {
            Logger.w(TAG) { "Observation job is not running. Retry will not be triggered. Did you call startObservingExportFailures()?" }
        }

        // Store a copy of the spans to persist if they cannot be exported
        val spansToPersist = spans.toList()

        // Blocks the caller until the prerequisite flow emits its first value.
        val isNetworkAvailable = runBlocking { prerequisiteFlow.first() }

        if (isNetworkAvailable) {
            val result = spanExporter.export(spans)

            // Waits up to exporterTimeoutInMs; a result still pending afterwards is not a success,
            // so the batch is stored while the same result is returned.
            result.join(exporterTimeoutInMs, TimeUnit.MILLISECONDS)
            if (!result.isSuccess) {
                Logger.e(TAG, result.failureThrowable) { "Export failed, storing ${spans.size} spans for retry" }
                persistenceScope.launch(storeJob) {
                    // The random id is the key later passed to removeSpans and updateRetryCount.
                    spanPersistence.addSpans(PersistableSpanData(UUID.randomUUID().toString(), spansToPersist))
                }
            } else {
                Logger.d(TAG) { "Export successful for ${spans.size} spans" }
            }
            return result
        } else {
            Logger.d(TAG) { "Not connected, storing ${spans.size} spans for retry" }
            persistenceScope.launch(storeJob) {
                spanPersistence.addSpans(PersistableSpanData(UUID.randomUUID().toString(), spansToPersist))
            }
            // The wrapped exporter is not called; the store runs asynchronously after this
            // returns.
            return CompletableResultCode().fail()
        }
    }

    override fun flush(): CompletableResultCode {
        return spanExporter.flush()
    }

    override fun shutdown(): CompletableResultCode {
        observationJob?.cancel()
        observationJob = null
        // Stores that are still pending are awaited first, so those batches are persisted.
        runBlocking { storeJob.children.toList().forEach { it.join() } }
        // Cancels the remaining children of the context's Job, which include the observation
        // launched in persistenceScope.
        persistenceCoroutineContext.cancelChildren()
        return spanExporter.shutdown()
    }

    companion object {
        private const val TAG = "PersistingSpanExporter"
        const val DEFAULT_TIMEOUT_IN_MS = 60000L
        const val DEFAULT_MAX_RETRY_COUNT = 5
        const val DEFAULT_RETRY_DEBOUNCE_TIME_IN_MS = 10000L
    }
}
