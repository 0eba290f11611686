/*
 * Converts OpenTelemetry SpanContext to and from a private data class holding trace and span IDs,
 * hex trace flags and trace-state entries as a string map. Serializing maps the context into that
 * class and passes it to the class's generated serializer. Deserializing runs the same path in
 * reverse and rebuilds the context.
 */
package technology.cariad.cat.telemetry.serialization

import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.api.trace.TraceFlags
import io.opentelemetry.api.trace.TraceState
import io.opentelemetry.api.trace.TraceStateBuilder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SpanContextSerializer: KSerializer<SpanContext> {
    private val delegateSerializer = InternalSerializableSpanContext.serializer()

    /**
     * Reuses the delegate's structure under the SpanContext serial name.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor("io.opentelemetry.api.trace.SpanContext", delegateSerializer.descriptor)

    override fun deserialize(decoder: Decoder): SpanContext =
        decoder.decodeSerializableValue(delegateSerializer).toSpanContext()

    override fun serialize(encoder: Encoder, value: SpanContext) {
        encoder.encodeSerializableValue(delegateSerializer, value.toInternalSerializableSpanContext())
    }

    private fun SpanContext.toInternalSerializableSpanContext(): InternalSerializableSpanContext {
        return InternalSerializableSpanContext(traceId, spanId, traceFlags.asHex(), traceState.asMap())
    }

    private fun InternalSerializableSpanContext.toSpanContext(): SpanContext{
        val traceStateBuilder: TraceStateBuilder = TraceState.builder()
        // TraceStateBuilder.put inserts each entry at the front, so iterating in reverse keeps the
        // stored entry order.
        traceState.entries.reversed().forEach { (k, v) -> traceStateBuilder.put(k, v) }
        val traceState: TraceState = traceStateBuilder.build()

        // Offset 0 reads the two hex characters that asHex wrote.
        return SpanContext.create(traceId, spanId, TraceFlags.fromHex(traceFlags, 0), traceState)
    }


    @Serializable
    private data class InternalSerializableSpanContext(
        val traceId: String,
        val spanId: String,
        val traceFlags: String,
        val traceState: Map<String, String>
    )
}
