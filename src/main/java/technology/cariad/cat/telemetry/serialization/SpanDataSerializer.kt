/*
 * Converts OpenTelemetry SpanData to and from a kotlinx.serialization format by passing it through
 * a private flat data class. Encoding copies each SpanData getter into that class, including the
 * status, instrumentation scope and resource values, and hands it to the class's generated
 * serializer. Decoding reads the flat class back and wraps it in an anonymous SpanData whose
 * getters read from it. Span contexts, attributes, events and links are encoded by the separate
 * serializers named in the annotations.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo
import io.opentelemetry.sdk.common.InstrumentationScopeInfo
import io.opentelemetry.sdk.internal.InstrumentationScopeUtil
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.data.EventData
import io.opentelemetry.sdk.trace.data.LinkData
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.data.StatusData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SpanDataSerializer : KSerializer<SpanData> {
    /**
     * Both directions go through this generated serializer, so the fields of the flat class and
     * their order decide the encoded shape.
     */
    private val delegateSerializer = InternalSerializableSpanData.serializer()

    /**
     * Wraps the delegate's descriptor under the SpanData serial name, so formats see the same
     * elements as the flat class. The getter builds a new wrapper on each access.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor(
            "io.opentelemetry.sdk.trace.data.SpanData",
            delegateSerializer.descriptor,
        )

    /**
     * Decodes the flat class first, then wraps it with toSpanData. No checks are added beyond
     * those done by the delegate and the nested serializers.
     */
    override fun deserialize(decoder: Decoder): SpanData =
        toSpanData(decoder.decodeSerializableValue(delegateSerializer))

    override fun serialize(
        encoder: Encoder,
        value: SpanData,
    ) = encoder.encodeSerializableValue(
        delegateSerializer,
        toInternalSerializableSpanData(value),
    )

    // Flat, serializable copy of all values exposed by SpanData.
    @Serializable
    private data class InternalSerializableSpanData(
        val name: String,
        val kind: SpanKind,
        @Serializable(with = SpanContextSerializer::class)
        val spanContext: SpanContext,
        @Serializable(with = SpanContextSerializer::class)
        val parentSpanContext: SpanContext,
        val statusDescription: String?,
        val statusCode: StatusCode,
        val startEpochNanos: Long,
        @Serializable(with = AttributesSerializer::class)
        val attributes: Attributes,
        val events: List<
            @Serializable(
                with = EventDataSerializer::class,
            )
            EventData,
            >,
        val links: List<
            @Serializable(
                with = LinkDataSerializer::class,
            )
            LinkData,
            >,
        val endEpochNanos: Long,
        val hasEnded: Boolean,
        val totalRecordedEvents: Int,
        val totalRecordedLinks: Int,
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
     * The arguments are positional, so their order must match the constructor parameters of the
     * flat class. Status, instrumentation scope and resource are split into scalar and attribute
     * fields because only those parts have serializers here. Of the resource, only its attributes
     * and schema URL are kept.
     */
    private fun toInternalSerializableSpanData(spanData: SpanData): InternalSerializableSpanData =
        InternalSerializableSpanData(
            spanData.name,
            spanData.kind,
            spanData.spanContext,
            spanData.parentSpanContext,
            spanData.status.description,
            spanData.status.statusCode,
            spanData.startEpochNanos,
            spanData.attributes,
            spanData.events,
            spanData.links,
            spanData.endEpochNanos,
            spanData.hasEnded(),
            spanData.totalRecordedEvents,
            spanData.totalRecordedLinks,
            spanData.totalAttributeCount,
            spanData.instrumentationScopeInfo.name,
            spanData.instrumentationScopeInfo.version,
            spanData.instrumentationScopeInfo.schemaUrl,
            spanData.instrumentationScopeInfo.attributes,
            spanData.resource.attributes,
            spanData.resource.schemaUrl,
        )

    /**
     * Returns a view over the decoded values. StatusData, InstrumentationScopeInfo and Resource
     * are rebuilt on every getter call rather than stored, so each call returns a new object.
     */
    private fun toSpanData(serializableSpanData: InternalSerializableSpanData): SpanData =
        object : SpanData {
            override fun getName(): String = serializableSpanData.name

            override fun getKind(): SpanKind = serializableSpanData.kind

            override fun getSpanContext(): SpanContext = serializableSpanData.spanContext

            override fun getParentSpanContext(): SpanContext = serializableSpanData.parentSpanContext

            override fun getStatus(): StatusData =
                StatusData.create(
                    serializableSpanData.statusCode,
                    serializableSpanData.statusDescription,
                )

            override fun getStartEpochNanos(): Long = serializableSpanData.startEpochNanos

            override fun getAttributes(): Attributes = serializableSpanData.attributes

            // Each call returns a new mutable copy, so changes a caller makes to the list never
            // reach the decoded data.
            override fun getEvents(): MutableList<EventData?> =
                ArrayList<EventData?>(serializableSpanData.events)

            override fun getLinks(): MutableList<LinkData?> =
                ArrayList<LinkData?>(serializableSpanData.links)

            override fun getEndEpochNanos(): Long = serializableSpanData.endEpochNanos

            // Returns the flag as it was when the span was encoded; it is not recomputed from the
            // end time.
            override fun hasEnded(): Boolean = serializableSpanData.hasEnded

            override fun getTotalRecordedEvents(): Int = serializableSpanData.totalRecordedEvents

            override fun getTotalRecordedLinks(): Int = serializableSpanData.totalRecordedLinks

            override fun getTotalAttributeCount(): Int = serializableSpanData.totalAttributeCount

            // Derived from the rebuilt scope info, so it always reports the same name and version
            // as getInstrumentationScopeInfo.
            override fun getInstrumentationLibraryInfo(): InstrumentationLibraryInfo = InstrumentationScopeUtil.toInstrumentationLibraryInfo(this.getInstrumentationScopeInfo())

            override fun getInstrumentationScopeInfo(): InstrumentationScopeInfo =
                InstrumentationScopeInfo
                    .builder(serializableSpanData.instrumentationScopeInfoName)
                    .apply {
                        // Version and schema URL are set only when they are non-null, so a null in
                        // the encoded data leaves the builder's default in place.
                        serializableSpanData.instrumentationScopeInfoVersion?.let { setVersion(it) }
                        serializableSpanData.instrumentationScopeInfoSchemaUrl?.let { setSchemaUrl(it) }
                    }
                    .setAttributes(serializableSpanData.instrumentationScopeInfoAttributes)
                    .build()

            // Both stored values are passed straight to Resource.create, including a null schema
            // URL.
            override fun getResource(): Resource =
                Resource.create(serializableSpanData.resourceAttributes, serializableSpanData.resourceSchemaUrl)
        }
}
