/*
 * Wraps a LogRecordExporter so that batches which fail to export, or which arrive while the
 * prerequisite flow reports false, are saved to persistence and retried later. export reads the
 * prerequisite's first value, hands the batch to the delegate and waits up to the timeout; on
 * failure it launches a store of a copy under storeJob. Retries start only after
 * startObservingExportFailures has launched a coroutine. That coroutine combines the persisted
 * records with the prerequisite, debounces them, re-exports each stored batch, and then either
 * removes it or raises its retry count. shutdown stops that observer, waits for pending stores,
 * cancels the context's children and then shuts down the delegate.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.data.LogRecordData
import io.opentelemetry.sdk.logs.export.LogRecordExporter
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.telemetry.persistence.LogRecordPersistence
import technology.cariad.cat.telemetry.serialization.PersistableLogRecordData

@OptIn(ExperimentalCoroutinesApi::class)
class PersistingLogRecordExporterWrapper(
    private val logRecordPersistence: LogRecordPersistence,
    private val logRecordExporter: LogRecordExporter,
    private val prerequisiteFlow: Flow<Boolean>,
    private val maxRetryCount: Int = DEFAULT_MAX_RETRY_COUNT,
    private val retryDebounceTimeInMs: Long = DEFAULT_RETRY_DEBOUNCE_TIME_IN_MS,
    private val exporterTimeoutInMs: Long = DEFAULT_TIMEOUT_IN_MS,
    private val persistenceCoroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob(),
) : LogRecordExporter {

    companion object {
        private const val TAG = "PersistingLogRecordExporter"

        /** The default maximum number of retries for a failed export. */
        const val DEFAULT_MAX_RETRY_COUNT = 5

        /** The default debounce time in milliseconds for retrying exports. */
        const val DEFAULT_RETRY_DEBOUNCE_TIME_IN_MS = 10_000L

        /** The default timeout in milliseconds for exporting log records. */
        const val DEFAULT_TIMEOUT_IN_MS = 60_000L
    }

    /**
     * Stays null until startObservingExportFailures runs, and export only logs a warning while it
     * is null or cancelled.
     */
    private var observationJob: Job? = null
    private val persistenceScope = CoroutineScope(persistenceCoroutineContext)
    /**
     * Parented to the context's Job, so store launches can be joined on their own in shutdown, and
     * being a supervisor, one failing store does not cancel the others.
     */
    private val storeJob = SupervisorJob(persistenceCoroutineContext[Job])

    fun startObservingExportFailures() {
        observationJob = persistenceScope.launch {
            // The suspending stateIn waits for the prerequisite's first value before anything is
            // combined, and combineTransform then re-evaluates whenever either side emits.
            logRecordPersistence.persistedLogRecordsFlow
                // Only pass persisted records on while the prerequisite holds and there is something to retry
                .combineTransform(prerequisiteFlow.stateIn(persistenceScope)) { logRecords, prerequisite ->
                    if (prerequisite && logRecords.isNotEmpty()) {
                        emit(logRecords.toList())
                    }
                }
                .debounce(retryDebounceTimeInMs)
                .collect { response ->
                    Logger.d(TAG) { "Retrying export of ${response.flatMap { it.logRecords }.size} logRecords from persistence" }
                    // Each stored batch is exported on its own, and its outcome is handled in a
                    // completion callback, so the loop does not wait for one batch before sending
                    // the next.
                    response.forEach { logRecord ->
                        logRecordExporter.export(logRecord.logRecords.toMutableList()).apply {
                            whenComplete {
                                if (isSuccess) {
                                    Logger.d(TAG) { "Retry successful for ${logRecord.logRecords.size} logRecords" }
                                    // The callback is not a coroutine, so the suspend call is
                                    // bridged with runBlocking, which blocks the thread that
                                    // completes the result.
                                    runBlocking(context = persistenceCoroutineContext) {
                                        logRecordPersistence.removeLogRecords(logRecord.id)
                                    }
                                } else {
                                    // For example, with the default maximum of 5, a batch stored
                                    // with retry count 4 that fails again gets 5 here and is
                                    // removed; one stored with 0 is updated to 1.
                                    val retry = logRecord.retryCount + 1
                                    Logger.d(TAG) { "Retry failed for ${logRecord.logRecords.size} logRecords (retries: $retry)" }
                                    if (retry >= maxRetryCount) {
                                        Logger.i(TAG) { "Discarding ${logRecord.logRecords.size} logRecords (MAX_RETRY_COUNT($maxRetryCount) reached)" }
                                        runBlocking(context = persistenceCoroutineContext) {
                                            logRecordPersistence.removeLogRecords(logRecord.id)
                                        }
                                    } else {
                                        runBlocking(context = persistenceCoroutineContext) {
                                            logRecordPersistence.updateRetryCount(
                                                logRecord.id,
                                                retry
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    override fun export(logRecords: MutableCollection<LogRecordData>): CompletableResultCode {
        // This only warns; the export itself still goes ahead.
        observationJob?.takeIf { !it.isCancelled } ?: Logger.w(TAG) {
            "Observation job is not running. Retry will not be triggered. Did you call startObservingExportFailures()?"
        }
        // The copy is a new list taken before the delegate sees the collection, and it is what
        // gets persisted.
        val logRecordsCopy = logRecords.toList()
        // Blocks the calling thread until the prerequisite flow emits a value.
        return runBlocking { prerequisiteFlow.first() }
            .let { prerequisite ->
                if (prerequisite) {
                    logRecordExporter.export(logRecords).apply {
                        // If the delegate has not finished within the timeout, isSuccess is false,
                        // so the batch is stored for retry anyway.
                        join(exporterTimeoutInMs, TimeUnit.MILLISECONDS)
                        if (!isSuccess) {
                            Logger.e(TAG, failureThrowable) { "Export failed, storing ${logRecords.size} log records for retry" }
                            // The store is fire-and-forget, so the caller gets the delegate's
                            // failed result while the write may still be pending.
                            persistenceScope.launch(storeJob) {
                                logRecordPersistence.addLogRecords(
                                    PersistableLogRecordData(
                                        id = UUID.randomUUID().toString(),
                                        logRecords = logRecordsCopy,
                                    )
                                )
                            }
                        } else {
                            Logger.d(TAG) { "Export successful for ${logRecords.size} log records" }
                        }
                    }
                } else {
                    Logger.d(TAG) { "Not connected, storing ${logRecords.size} log records for retry" }
                    persistenceScope.launch(storeJob) {
                        logRecordPersistence.addLogRecords(
                            PersistableLogRecordData(
                                id = UUID.randomUUID().toString(),
                                logRecords = logRecordsCopy,
                            )
                        )
                    }
                    // A failed result is returned even though the batch is queued, so callers see
                    // it as not exported.
                    CompletableResultCode().fail()
                }
            }
    }

    /**
     * Only the delegate is flushed; persisted batches wait for the observer.
     */
    override fun flush(): CompletableResultCode {
        return logRecordExporter.flush()
    }

    override fun shutdown(): CompletableResultCode {
        observationJob?.cancel()
        observationJob = null
        // Persistence writes that are still pending are awaited first, so those batches are kept.
        runBlocking { storeJob.children.toList().forEach { it.join() } }
        // This cancels every child of the context's Job, including the observer and any store
        // still running.
        persistenceCoroutineContext.cancelChildren()
        return logRecordExporter.shutdown()
    }

    override fun close() {
        logRecordExporter.close()
        // The interface's default close runs after the delegate is closed, and it shuts down
        // through this class's shutdown.
        super.close()
    }
}
