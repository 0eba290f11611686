/*
 * Serializes an OpenTelemetry span EventData by copying its timestamp, name, attributes and total
 * attribute count into a private serializable data class, encoding that with the generated
 * serializer, and rebuilding the event through EventData.create on decode. The attributes field is
 * handled by AttributesSerializer.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.sdk.trace.data.EventData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A Kotlin Serialization serializer for [EventData].
 */
internal class EventDataSerializer : KSerializer<EventData> {
    // Make our own serializable type.
    @Serializable
    private data class InternalSerializableEventData(
        val epochNanos: Long,
        val name: String,
        @Serializable(with = AttributesSerializer::class) val attributes: Attributes,
        val totalAttributeCount: Int
    )

    /**
     * This is the generated serializer for the private class; inside this class it takes
     * precedence over the top-level delegateSerializer used for Body.
     */
    private val delegateSerializer =
        InternalSerializableEventData.serializer()

    private fun EventData.toInternalSerializableEventData(): InternalSerializableEventData {
        return InternalSerializableEventData(
            this.epochNanos,
            this.name,
            this.attributes,
            this.totalAttributeCount
        )
    }

    /**
     * totalAttributeCount is passed through as stored, so it can be larger than the number of
     * decoded attributes when some were dropped before recording.
     */
    private fun InternalSerializableEventData.toEventData(): EventData {
        return EventData.create(
            epochNanos,
            name,
            attributes,
            totalAttributeCount
        )
    }

    /**
     * Keeps the delegate's field layout but reports the EventData class name as the serial name.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor(
            serialName = "io.opentelemetry.sdk.trace.data.EventData",
            original = delegateSerializer.descriptor
        )

    override fun deserialize(decoder: Decoder): EventData {
        return decoder.decodeSerializableValue(delegateSerializer).toEventData()
    }

    override fun serialize(encoder: Encoder, value: EventData) {
        encoder.encodeSerializableValue(delegateSerializer, value.toInternalSerializableEventData())
    }
}
