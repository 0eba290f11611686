/*
 * Serializes an OpenTelemetry log Body by turning it into InternalSerializableBody, which holds
 * the body's text, and encoding that with the generated serializer; decoding reverses the
 * conversion.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.sdk.logs.data.Body
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A Kotlin Serialization serializer for [Body].
 */
internal class BodySerializer : KSerializer<Body> {
    /**
     * Reuses the delegate's structure, so encoded output has exactly the fields of
     * InternalSerializableBody.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor(
            serialName = " io.opentelemetry.sdk.logs.data.Body",
            original = delegateSerializer.descriptor
        )

    override fun deserialize(decoder: Decoder): Body {
        return decoder.decodeSerializableValue(delegateSerializer).toBody()
    }

    override fun serialize(encoder: Encoder, value: Body) {
        encoder.encodeSerializableValue(delegateSerializer, value.toSerializableBody())
    }
}
