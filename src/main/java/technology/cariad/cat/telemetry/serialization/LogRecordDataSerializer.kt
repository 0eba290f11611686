/*
 * Stores OpenTelemetry log records with Kotlin Serialization by copying each LogRecordData into a
 * flat serializable record and rebuilding a LogRecordData on decode. Encoding reads timestamps,
 * span context, severity, body and attributes directly. It splits the instrumentation scope and
 * the resource into their name, version, schema URL and attribute fields. Nested types go through
 * SpanContextSerializer, BodySerializer and AttributesSerializer. Decoding returns an anonymous
 * LogRecordData whose getters read the decoded record, rebuilding Resource and
 * InstrumentationScopeInfo on each call.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.logs.Severity
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.sdk.common.InstrumentationScopeInfo
import io.opentelemetry.sdk.logs.data.Body
import io.opentelemetry.sdk.logs.data.LogRecordData
import io.opentelemetry.sdk.resources.Resource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A Kotlin Serialization serializer for [LogRecordData], built like [SpanDataSerializer]: a flat,
 * serializable copy is encoded, and decoding yields a LogRecordData backed by that copy.
 */
internal class LogRecordDataSerializer : KSerializer<LogRecordData> {
    private val delegateSerializer = InternalSerializableLogRecordData.serializer()

    /**
     * Reuses the record's structure under the LogRecordData name, so the encoded fields are
     * exactly the record's fields.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor(
            "io.opentelemetry.sdk.logs.data.LogRecordData",
            delegateSerializer.descriptor,
        )

    override fun deserialize(decoder: Decoder): LogRecordData =
        toLogRecordData(decoder.decodeSerializableValue(delegateSerializer))

    override fun serialize(
        encoder: Encoder,
        value: LogRecordData,
    ) = encoder.encodeSerializableValue(
        delegateSerializer,
        toInternalSerializableLogRecordData(value),
    )

    /**
     * Field order must match the positional arguments in toInternalSerializableLogRecordData, so
     * adding or moving a field means changing both.
     */
    @Serializable
    private data class InternalSerializableLogRecordData(
        val timestampEpochNanos: Long,
        val observedTimestampEpochNanos: Long,
        @Serializable(with = SpanContextSerializer::class)
        val spanContext: SpanContext,
        val severity: Severity,
        val severityText: String?,
        @Serializable(with = BodySerializer::class)
        val body: Body,
        @Serializable(with = AttributesSerializer::class)
        val attributes: Attributes,
        val totalAttributeCount: Int,
        val instrumentationScopeInfoName: String,
        val instrumentationScopeInfoVersion: String?,
        val instrumentationScopeInfoSchemaUrl: String?,
        @Serializable(with = AttributesSerializer::class)
        val instrumentationScopeInfoAttributes: Attributes,
        @Serializable(with = AttributesSerializer::class)
        val resourceAttributes: Attributes,
        val resourceSchemaUrl: String?,
    )

    /**
     * Arguments are positional, so swapping two of the same type, such as the two timestamps or
     * the scope version and schema URL, would compile and mix them up without error.
     */
    private fun toInternalSerializableLogRecordData(logRecordData: LogRecordData): InternalSerializableLogRecordData =
        InternalSerializableLogRecordData(
            logRecordData.timestampEpochNanos,
            logRecordData.observedTimestampEpochNanos,
            logRecordData.spanContext,
            logRecordData.severity,
            logRecordData.severityText,
            logRecordData.body,
            logRecordData.attributes,
            logRecordData.totalAttributeCount,
            logRecordData.instrumentationScopeInfo.name,
            logRecordData.instrumentationScopeInfo.version,
            logRecordData.instrumentationScopeInfo.schemaUrl,
            logRecordData.instrumentationScopeInfo.attributes,
            logRecordData.resource.attributes,
            logRecordData.resource.schemaUrl,
        )

    private fun toLogRecordData(serializableLogRecordData: InternalSerializableLogRecordData): LogRecordData =
        object : LogRecordData {
            // Each call builds a new Resource from the stored attributes and schema URL; the
            // decoded record is the only state behind this object.
            override fun getResource(): Resource =
                Resource.create(serializableLogRecordData.resourceAttributes, serializableLogRecordData.resourceSchemaUrl)

            override fun getInstrumentationScopeInfo(): InstrumentationScopeInfo =
                InstrumentationScopeInfo
                    .builder(serializableLogRecordData.instrumentationScopeInfoName)
                    .apply {
                        // Version and schema URL are set only when stored non-null; a missing
                        // value leaves the builder's default in place.
                        serializableLogRecordData.instrumentationScopeInfoVersion?.let { setVersion(it) }
                        serializableLogRecordData.instrumentationScopeInfoSchemaUrl?.let { setSchemaUrl(it) }
                    }
                    .setAttributes(serializableLogRecordData.instrumentationScopeInfoAttributes)
                    .build()

            override fun getTimestampEpochNanos(): Long = serializableLogRecordData.timestampEpochNanos

            override fun getObservedTimestampEpochNanos(): Long = serializableLogRecordData.observedTimestampEpochNanos

            override fun getSpanContext(): SpanContext = serializableLogRecordData.spanContext

            override fun getSeverity(): Severity = serializableLogRecordData.severity

            override fun getSeverityText(): String? = serializableLogRecordData.severityText

            override fun getBody(): Body = serializableLogRecordData.body

            override fun getAttributes(): Attributes = serializableLogRecordData.attributes

            // Returns the stored count rather than the size of attributes, so a record whose
            // attributes were limited keeps its original total across encoding.
            override fun getTotalAttributeCount(): Int = serializableLogRecordData.totalAttributeCount
        }
}
