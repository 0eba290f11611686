/*
 * Lets kotlinx.serialization persist OpenTelemetry span links by mapping each LinkData onto a
 * private serializable data class and back. Serializing copies the span context, attributes and
 * total attribute count into that class and encodes it with its generated serializer.
 * Deserializing decodes the same class and rebuilds the link through LinkData.create. The span
 * context and attributes go through their own custom serializers.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.sdk.trace.data.LinkData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class LinkDataSerializer : KSerializer<LinkData> {
    private val delegateSerializer = InternalSerializableLinkData.serializer()

    private fun toInternalSerializableLinkData(linkData: LinkData): InternalSerializableLinkData {
        return InternalSerializableLinkData(
            linkData.spanContext,
            linkData.attributes,
            linkData.totalAttributeCount
        )
    }

    private fun toLinkData(internalData: InternalSerializableLinkData): LinkData = LinkData.create(
        internalData.spanContext,
        internalData.attributes,
        internalData.totalAttributeCount
    )

    @Serializable
    private data class InternalSerializableLinkData(
        @Serializable(with = SpanContextSerializer::class)
        val spanContext: SpanContext,
        @Serializable(with = AttributesSerializer::class)
        val attributes: Attributes,
        val totalAttributeCount: Int
    )

    /**
     * Reuses the delegate's structure under the LinkData name, so the encoded form is exactly the
     * internal class's fields.
     */
    override val descriptor = SerialDescriptor(
        "io.opentelemetry.sdk.trace.data.LinkData",
        delegateSerializer.descriptor
    )

    override fun deserialize(decoder: Decoder) = toLinkData(
        decoder.decodeSerializableValue(delegateSerializer)
    )

    override fun serialize(encoder: Encoder, value: LinkData) = encoder.encodeSerializableValue(
        delegateSerializer,
        toInternalSerializableLinkData(value)
    )
}
