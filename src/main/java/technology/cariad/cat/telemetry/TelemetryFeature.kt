/*
 * Holds the process-wide telemetry setup: an OpenTelemetry SDK or a mock tracer, plus a StateFlow
 * of attribute registries that createSpan reads for every span. getTracer may be called before
 * initialize, because its tracers start as no-op and look for the SDK or mock on each spanBuilder
 * call.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.Tracer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import technology.cariad.cat.telemetry.attributes.AttributesRegistry
import java.util.concurrent.atomic.AtomicBoolean

object TelemetryFeature {

    @Volatile
    private var mockTracer: Tracer? = null

    @Volatile
    internal var openTelemetry: OpenTelemetry? = null

    @Volatile
    private var attributesRegistryFlow: StateFlow<AttributesRegistry> =
        MutableStateFlow(AttributesRegistry.empty)

    /**
     * Reads the flow's current value on each access, so a registry newly emitted by the caller's
     * flow applies to later spans without calling initialize again.
     */
    internal val attributesRegistry: AttributesRegistry
        get() = attributesRegistryFlow.value

    /**
     * Passing no flow keeps whichever flow was set before, including one from the other initialize
     * overload.
     */
    fun initialize(openTelemetrySdk: OpenTelemetry, attributesRegistryFlow: StateFlow<AttributesRegistry>? = null) {
        this.openTelemetry = openTelemetrySdk
        if (attributesRegistryFlow != null) {
            this.attributesRegistryFlow = attributesRegistryFlow
        }
    }

    fun initialize(mockTracer: Tracer, attributesRegistryFlow: StateFlow<AttributesRegistry>? = null) {
        this.mockTracer = mockTracer
        if (attributesRegistryFlow != null) {
            this.attributesRegistryFlow = attributesRegistryFlow
        }
    }

    internal fun reset() {
        this.openTelemetry = null
        this.mockTracer = null
        this.attributesRegistryFlow = MutableStateFlow(AttributesRegistry.empty)
    }

    fun getTracer(instrumentationScopeName: String): Tracer {
        return object : Tracer {
            @Volatile
            var tracerDelegate: Tracer = OpenTelemetry.noop().getTracer(instrumentationScopeName)
            val wasSdkAvailable = AtomicBoolean(false)

            override fun spanBuilder(spanName: String): SpanBuilder {
                openTelemetry?.let {
                    if (mockTracer == null && !wasSdkAvailable.getAndSet(true)) {
                        // No mock tracer is set: switch once to the SDK tracer as soon as the SDK is available.
                        tracerDelegate = it.getTracer(instrumentationScopeName)
                    }
                }
                // A mock tracer, when set, wins on every call, even after the delegate has
                // switched to the SDK.
                return (mockTracer ?: tracerDelegate).spanBuilder(spanName)
            }
        }
    }
}
