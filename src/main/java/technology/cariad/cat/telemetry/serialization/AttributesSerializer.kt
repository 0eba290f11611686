/*
 * Turns OpenTelemetry Attributes into a list of key, type and values records made of plain
 * strings, and back again, so attributes can be stored with Kotlin Serialization. Encoding maps
 * each entry to a record holding the key name, the AttributeType name, and its value or list
 * elements as strings. Decoding reads the type name back through AttributeType.valueOf and picks
 * the typed key and parser for that type. The descriptor wraps the list serializer's descriptor
 * under the Attributes name.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.AttributeType
import io.opentelemetry.api.common.Attributes
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A Kotlin Serialization serializer for [Attributes]. Each attribute is stored with its key, its
 * type and its value(s) as text, so the typed key is rebuilt on decoding.
 */
internal class AttributesSerializer : KSerializer<Attributes> {
    /**
     * The encoded form is a list with one element per attribute; an empty Attributes becomes an
     * empty list and decodes back to an empty Attributes.
     */
    private val delegateSerializer = ListSerializer(InternalSerializableAttribute.serializer())

    override val descriptor: SerialDescriptor
        get() = SerialDescriptor("io.opentelemetry.api.common.Attributes", delegateSerializer.descriptor)

    override fun deserialize(decoder: Decoder): Attributes {
        val builder = Attributes.builder()
        decoder.decodeSerializableValue(delegateSerializer).forEach { attribute ->
            val key = attribute.key
            val values = attribute.values
            // valueOf throws IllegalArgumentException for a type name that no AttributeType has,
            // which aborts the whole decode.
            when (AttributeType.valueOf(attribute.type)) {
                // Scalar types read only the first string, and an empty values list throws
                // NoSuchElementException; for example, type LONG with values ["42"] becomes
                // longKey(key) = 42L.
                AttributeType.STRING -> builder.put(AttributeKey.stringKey(key), values.first())
                // String.toBoolean is true only for "true", ignoring case, so any other text
                // decodes as false rather than failing.
                AttributeType.BOOLEAN -> builder.put(AttributeKey.booleanKey(key), values.first().toBoolean())
                AttributeType.LONG -> builder.put(AttributeKey.longKey(key), values.first().toLong())
                AttributeType.DOUBLE -> builder.put(AttributeKey.doubleKey(key), values.first().toDouble())
                AttributeType.STRING_ARRAY -> builder.put(AttributeKey.stringArrayKey(key), values)
                AttributeType.BOOLEAN_ARRAY -> builder.put(AttributeKey.booleanArrayKey(key), values.map { it.toBoolean() })
                AttributeType.LONG_ARRAY -> builder.put(AttributeKey.longArrayKey(key), values.map { it.toLong() })
                AttributeType.DOUBLE_ARRAY -> builder.put(AttributeKey.doubleArrayKey(key), values.map { it.toDouble() })
            }
        }
        return builder.build()
    }

    override fun serialize(encoder: Encoder, value: Attributes) {
        // A List value, as the array types have, becomes one string per element, and any other
        // value a one-element list; a DOUBLE_ARRAY [1.5, 2.0] is stored as ["1.5", "2.0"] and
        // parsed back element by element.
        val attributes = value.asMap().map { (key, attributeValue) ->
            InternalSerializableAttribute(
                key = key.key,
                type = key.type.name,
                values = (attributeValue as? List<*>)?.map { it.toString() } ?: listOf(attributeValue.toString())
            )
        }
        encoder.encodeSerializableValue(delegateSerializer, attributes)
    }

    @Serializable
    private data class InternalSerializableAttribute(
        val key: String,
        val type: String,
        val values: List<String>
    )
}
