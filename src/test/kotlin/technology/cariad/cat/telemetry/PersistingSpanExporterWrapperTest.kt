/*
 * Checks PersistingSpanExporterWrapper against a real DataStoreSpanPersistence. A failed or
 * offline export stores the batch. A retry observer sends stored batches once online and drops a
 * batch after a maximum retry count. A store still queued at shutdown is kept. Test spans come
 * from a real SDK tracer, so stored copies can be compared field by field. awaitPersisted waits
 * until the store holds a given number of batches, and tearDown stops the wrappers and empties the
 * store between cases.
 */
package technology.cariad.cat.telemetry

import androidx.test.core.app.ApplicationProvider
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import io.opentelemetry.sdk.trace.export.SpanExporter
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.telemetry.persistence.DataStoreSpanPersistence
import java.util.Collections
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PersistingSpanExporterWrapperTest {

    /**
     * One store serves every case; tearDown clears it, so each case starts with no batches.
     */
    private val persistence = DataStoreSpanPersistence(ApplicationProvider.getApplicationContext())

    /** Exporter that answers with [succeed] and keeps what it was given. */
    private class RecordingExporter(var succeed: Boolean) : SpanExporter {
        // Synchronized so export calls from any thread can add to it while the test reads it.
        val exported: MutableList<SpanData> = Collections.synchronizedList(mutableListOf())
        override fun export(spans: MutableCollection<SpanData>): CompletableResultCode {
            exported.addAll(spans)
            // Spans are recorded whether or not the export succeeds, so exported counts attempts,
            // not successes.
            return if (succeed) CompletableResultCode.ofSuccess() else CompletableResultCode.ofFailure()
        }
        override fun flush(): CompletableResultCode = CompletableResultCode.ofSuccess()
        override fun shutdown(): CompletableResultCode = CompletableResultCode.ofSuccess()
    }

    /**
     * Builds a real ended span with a long and a string-array attribute. The tracer's
     * SimpleSpanProcessor hands each ended span to a local exporter that collects it.
     */
    private fun endedSpan(name: String): SpanData {
        val collected = mutableListOf<SpanData>()
        val collector = object : SpanExporter {
            override fun export(spans: MutableCollection<SpanData>): CompletableResultCode {
                collected.addAll(spans)
                return CompletableResultCode.ofSuccess()
            }
            override fun flush(): CompletableResultCode = CompletableResultCode.ofSuccess()
            override fun shutdown(): CompletableResultCode = CompletableResultCode.ofSuccess()
        }
        // SimpleSpanProcessor exports on end, so collected holds exactly one span once use closes
        // the provider, and single() checks that.
        SdkTracerProvider.builder().addSpanProcessor(SimpleSpanProcessor.create(collector)).build().use { provider ->
            provider.get("test").spanBuilder(name)
                .setAttribute(AttributeKey.longKey("vehicle.count"), 2L)
                .setAttribute(AttributeKey.stringArrayKey("vehicle.vins"), listOf("VIN1", "VIN2"))
                .startSpan()
                .end()
        }
        return collected.single()
    }

    private fun awaitPersisted(predicate: (Int) -> Boolean) = runBlocking {
        // first suspends until an emitted list has a size the predicate accepts; the 60-second
        // timeout fails the test instead of leaving it hanging.
        withTimeout(60_000) { persistence.persistedSpansFlow.first { predicate(it.size) } }
    }

    /** Wrappers made by a test: their retry observers are stopped before the next test. */
    private val wrappers = mutableListOf<PersistingSpanExporterWrapper>()

    @After
    fun tearDown() = runBlocking {
        // Wrappers are shut down before the store is cleared, so no retry of one case writes into
        // the next.
        wrappers.forEach { it.shutdown() }
        wrappers.clear()
        persistence.clear()
    }

    /**
     * Both cases run in one test: the telemetry DataStore is one per process and stays bound to the
     * files folder of the first test's application, which Robolectric deletes in the background
     * after that test, so a second test's writes could fail and its wait never end.
     */
    @Test
    fun spansStoredForRetryAreSentWhenOnlineOrDroppedAfterTheMaximumCount() {
        // The cases run in sequence with tearDown between them; the @After run clears the last
        // one.
        failedRetriesDropTheBatchAfterTheMaximumCount()
        tearDown()
        spansExportedOfflineAreStoredAndSentWhenOnlineAgain()
        tearDown()
        aStoreStillPendingAtShutdownIsKept()
    }

    private fun aStoreStillPendingAtShutdownIsKept() {
        val span = endedSpan("unlock")
        // The one persistence thread is busy for a second, so the store is still queued at shutdown.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        // The sleep holds the executor's only thread for a second, so the store that export queues
        // waits behind it until after shutdown.
        dispatcher.executor.execute { Thread.sleep(1_000) }
        val wrapper = PersistingSpanExporterWrapper(
            persistence, RecordingExporter(succeed = true), MutableStateFlow(false),
            persistenceCoroutineContext = dispatcher + SupervisorJob(),
        ).also { wrappers += it }

        // While offline the export reports failure; the shutdown that follows must still let the
        // queued store finish.
        assertFalse(wrapper.export(mutableListOf(span)).isSuccess)
        wrapper.shutdown()
        dispatcher.close()

        // first() takes the current contents without waiting for a count, since shutdown has
        // already completed the store.
        val stored = runBlocking { persistence.persistedSpansFlow.first() }
        assertEquals(listOf("unlock"), stored.flatMap { it.spans }.map { it.name })
    }

    private fun spansExportedOfflineAreStoredAndSentWhenOnlineAgain() {
        val online = MutableStateFlow(false)
        val exporter = RecordingExporter(succeed = true)
        // A zero debounce lets the retry start as soon as online changes.
        val wrapper = PersistingSpanExporterWrapper(persistence, exporter, online, retryDebounceTimeInMs = 0).also { wrappers += it }
        wrapper.startObservingExportFailures()
        val span = endedSpan("lock")

        // Offline, the export fails and the exporter receives nothing; the stored copy must keep
        // name, span context and attributes.
        assertFalse(wrapper.export(mutableListOf(span)).isSuccess)
        val stored = awaitPersisted { it == 1 }.single().spans.single()
        assertEquals(span.name, stored.name)
        assertEquals(span.spanContext, stored.spanContext)
        assertEquals(span.attributes.asMap(), stored.attributes.asMap())
        assertEquals(0, exporter.exported.size)

        // Going online makes the observer send the stored batch and then remove it, so the store
        // empties.
        online.value = true
        awaitPersisted { it == 0 }
        assertEquals(listOf("lock"), exporter.exported.map { it.name })
    }

    private fun failedRetriesDropTheBatchAfterTheMaximumCount() {
        val online = MutableStateFlow(true)
        val exporter = RecordingExporter(succeed = false)
        // Online from the start with an exporter that always fails, and at most two retries.
        val wrapper = PersistingSpanExporterWrapper(persistence, exporter, online, maxRetryCount = 2, retryDebounceTimeInMs = 0).also { wrappers += it }

        // The observer is not started yet, so the failed batch stays stored for awaitPersisted.
        assertFalse(wrapper.export(mutableListOf(endedSpan("honk"))).isSuccess)
        awaitPersisted { it == 1 }

        wrapper.startObservingExportFailures()
        // Once retries run, the batch is dropped after the second failed retry.
        awaitPersisted { it == 0 }
        // the first export and two failed retries
        assertEquals(3, exporter.exported.size)
    }
}
