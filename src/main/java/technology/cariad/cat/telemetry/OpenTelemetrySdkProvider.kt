/*
 * Builds an OpenTelemetrySdk whose spans and log records go over OTLP gRPC with the API key as a
 * header, or to local console/logging exporters when the key is blank. When the config supplies a
 * persistence, that signal's exporter is wrapped in a persisting wrapper. Both wrappers share the
 * config's prerequisite flow and start observing export failures before a batch processor takes
 * them. Tracer and logger providers share one resource carrying the service name and the same
 * attribute-length limit. The finished SDK can optionally be registered as the process-wide
 * global.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.exporter.logging.LoggingSpanExporter
import io.opentelemetry.exporter.logging.SystemOutLogRecordExporter
import io.opentelemetry.exporter.otlp.logs.OtlpGrpcLogRecordExporter
import io.opentelemetry.exporter.otlp.trace.OtlpGrpcSpanExporter
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.common.export.RetryPolicy
import io.opentelemetry.sdk.logs.LogLimits
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.logs.export.LogRecordExporter
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.SpanLimits
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.sdk.trace.export.SpanExporter

import java.util.concurrent.TimeUnit

/**
 * Resource attribute key under which the serviceName argument is attached to every exported span
 * and log record.
 */
private val SERVICE_NAME = AttributeKey.stringKey("service.name")

/**
 * Applied to both the request timeout and the connect timeout of both OTLP exporters.
 */
private const val DEFAULT_TIMEOUT_IN_SECONDS: Long = 60

// New Relic Limits
private const val NEW_RELIC_MAX_ATTRIBUTE_LENGTH = 4095

/**
 * A null exporterConfig skips all wrapping, and a null persistence inside it skips only that
 * signal's wrapper.
 */
fun buildNewRelicOpenTelemetrySdk(
    apiKey: String,
    endpoint: String,
    serviceName: String,
    registerGlobal: Boolean = false,
    exporterConfig: ExporterConfig? = null
): OpenTelemetrySdk {

    // put replaces any service.name already present in the default resource.
    val resource = Resource.getDefault().toBuilder().put(SERVICE_NAME, serviceName).build()

    // Longer string attribute values are truncated by the SDK to 4095 characters.
    val sdkTracerProviderBuilder = SdkTracerProvider
        .builder()
        .setResource(resource)
        .setSpanLimits(
            SpanLimits.getDefault()
                .toBuilder()
                .setMaxAttributeValueLength(NEW_RELIC_MAX_ATTRIBUTE_LENGTH)
                .build()
        )

    // isBlank sends an empty or whitespace-only key to local logging, ignoring endpoint; declared
    // var so the persisting wrapper can replace it.
    var spanExporter: SpanExporter = if (apiKey.isBlank()) {
        LoggingSpanExporter.create()
    } else {
        // Default retry policy retries transient gRPC failures before the export is reported as
        // failed.
        OtlpGrpcSpanExporter
            .builder()
            .setEndpoint(endpoint)
            .setCompression("gzip")
            .setTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .setConnectTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .setRetryPolicy(RetryPolicy.getDefault())
            .addHeader("api-key", apiKey)
            .build()
    }

    // Wrap span exporter with persisting exporter wrapper.
    exporterConfig?.spanPersistence?.let { spanPersistence ->
        spanExporter = PersistingSpanExporterWrapper(
            spanPersistence = spanPersistence,
            spanExporter = spanExporter,
            prerequisiteFlow = exporterConfig.exportPrerequisiteFlow,
        ).apply { startObservingExportFailures() }
    }

    // Setup span processor
    sdkTracerProviderBuilder.addSpanProcessor(
        BatchSpanProcessor.builder(spanExporter).build()
    )

    val sdkLoggerProviderBuilder = SdkLoggerProvider
        .builder()
        .setLogLimits {
            // setLogLimits takes a supplier, so this lambda builds the limits when the provider
            // asks for them.
            LogLimits.getDefault()
                .toBuilder()
                .setMaxAttributeValueLength(NEW_RELIC_MAX_ATTRIBUTE_LENGTH)
                .build()
        }
        .setResource(resource)

    // Same blank-key rule as spans: no remote export without a key.
    var logRecordExporter: LogRecordExporter = if (apiKey.isBlank()) {
        SystemOutLogRecordExporter.create()
    } else {
        OtlpGrpcLogRecordExporter
            .builder()
            .setEndpoint(endpoint)
            .setCompression("gzip")
            .setTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .setConnectTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .setRetryPolicy(RetryPolicy.getDefault())
            .addHeader("api-key", apiKey)
            .build()
    }

    // Wrap log exporter with persistence wrapper.
    exporterConfig?.logRecordPersistence?.let { logPersistence ->
        logRecordExporter = PersistingLogRecordExporterWrapper(
            logRecordPersistence = logPersistence,
            logRecordExporter = logRecordExporter,
            prerequisiteFlow = exporterConfig.exportPrerequisiteFlow,
        ).apply { startObservingExportFailures() }
    }

    // Setup batch processor for log records.
    sdkLoggerProviderBuilder.addLogRecordProcessor(
        BatchLogRecordProcessor.builder(logRecordExporter).build()
    )

    // W3C trace context propagation lets the current span travel across process boundaries in
    // standard traceparent headers.
    val openTelemetrySdkBuilder = OpenTelemetrySdk.builder()
        .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
        .setTracerProvider(sdkTracerProviderBuilder.build())
        .setLoggerProvider(sdkLoggerProviderBuilder.build())

    return if (registerGlobal) {
        // The global instance can be set only once per process, so only one caller should pass
        // registerGlobal=true.
        openTelemetrySdkBuilder.buildAndRegisterGlobal()
    } else {
        openTelemetrySdkBuilder.build()
    }
}
