/*
 * Supplies a Tracer whose spans are kept in a list for later inspection instead of being exported.
 * spanBuilder creates the RecordedSpan and adds it to the list right away, so a span is listed
 * even if startSpan is never called. The returned builder writes every setting straight into that
 * span, and startSpan returns the same instance, so calling it twice yields one span.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context
import java.util.Collections
import java.util.concurrent.TimeUnit

class RecordingTracer : Tracer {
    private val _recordedSpans =
        Collections.synchronizedList(mutableListOf<RecordedSpan>())

    /**
     * Copies the list under its lock, so callers get a stable snapshot they can iterate while
     * other threads keep creating spans.
     */
    val recordedSpans: List<RecordedSpan>
        get() =
            synchronized(_recordedSpans) {
                _recordedSpans.toList()
            }

    override fun spanBuilder(spanName: String): SpanBuilder {
        return synchronized(_recordedSpans) {
            // The span's default parent is Context.current() at this moment, not when startSpan is
            // later called.
            val currentSpan = RecordedSpan(spanName = spanName)
            _recordedSpans.add(currentSpan)
            object : SpanBuilder {
                override fun setParent(context: Context): SpanBuilder {
                    currentSpan.parent = context
                    return this
                }

                override fun setNoParent(): SpanBuilder {
                    // The root context carries no span, so the recorded span has no parent.
                    currentSpan.parent = Context.root()
                    return this
                }

                override fun addLink(spanContext: SpanContext): SpanBuilder {
                    currentSpan.addLink(spanContext)
                    return this
                }

                override fun addLink(spanContext: SpanContext, attributes: Attributes): SpanBuilder {
                    currentSpan.addLink(spanContext, attributes)
                    return this
                }

                override fun setAttribute(key: String, value: String): SpanBuilder {
                    // The String-key overloads go through Span's default setAttribute, which wraps
                    // the name in a typed AttributeKey and lands in the same map.
                    currentSpan.setAttribute(key, value)
                    return this
                }

                override fun setAttribute(key: String, value: Long): SpanBuilder {
                    currentSpan.setAttribute(key, value)
                    return this
                }

                override fun setAttribute(key: String, value: Double): SpanBuilder {
                    currentSpan.setAttribute(key, value)
                    return this
                }

                override fun setAttribute(key: String, value: Boolean): SpanBuilder {
                    currentSpan.setAttribute(key, value)
                    return this
                }

                override fun <T : Any> setAttribute(
                    key: AttributeKey<T>,
                    value: T
                ): SpanBuilder {
                    currentSpan.setAttribute(key, value)
                    return this
                }

                override fun setSpanKind(setSpanKind: SpanKind): SpanBuilder {
                    currentSpan.spanKind = setSpanKind
                    return this
                }

                // No clock is read anywhere, so startTimeStamp stays null unless this method is
                // called.
                override fun setStartTimestamp(
                    startTimestamp: Long,
                    unit: TimeUnit
                ): SpanBuilder {
                    currentSpan.startTimeStamp =
                        RecordedSpan.TimeStamp(value = startTimestamp, unit = unit)
                    return this
                }

                // Returns the already-listed span; nothing here starts timing or changes its
                // state.
                override fun startSpan(): Span {
                    return currentSpan
                }
            }
        }
    }
}
