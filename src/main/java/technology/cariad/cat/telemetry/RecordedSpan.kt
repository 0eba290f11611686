/*
 * Keeps an in-memory record of everything done to a span so it can be read back afterwards:
 * attributes, events, exceptions, links, status, name and timestamps. Each mutating method takes a
 * lock around its own collection or on the span, then returns this so calls can be chained.
 * RecordingTracer's builder sets the start time, kind and parent through the internal setters
 * before handing this same instance out. The span context is not random: it is computed from the
 * current name on each call, so renaming the span changes its ids.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanContext
import io.opentelemetry.api.trace.SpanId
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.api.trace.TraceFlags
import io.opentelemetry.api.trace.TraceId
import io.opentelemetry.api.trace.TraceState
import io.opentelemetry.context.Context
import io.opentelemetry.context.Scope
import io.opentelemetry.sdk.trace.data.LinkData
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

class RecordedSpan(
    private var spanName: String
) : Span {

    /**
     * Reads the backing name, so it reflects the latest updateName call.
     */
    val name get() = spanName
    /**
     * Only makeCurrent assigns this; it stays true after the returned Scope is closed.
     */
    var isCurrent = false
        private set
    var startTimeStamp: TimeStamp? = null
        internal set
    /**
     * Only end(timestamp, unit) fills this; plain end() marks the span ended and leaves it null.
     */
    var endTimeStamp: TimeStamp? = null
        private set
    var ended = false
        private set
    /**
     * Captured when the span is constructed, which happens inside spanBuilder; setParent or
     * setNoParent on the builder replaces it.
     */
    var parent: Context = Context.current()
        internal set
    var status: Status? = null
        private set
    private val _recordedExceptions =
        Collections.synchronizedList(mutableListOf<Throwable>())
    /**
     * Returns the backing synchronized list itself typed as read-only, not a copy, so it keeps
     * changing as exceptions are recorded.
     */
    val recordedExceptions: List<Throwable> get() = _recordedExceptions
    var spanKind: SpanKind? = null
        internal set

    data class Status(
        val statusCode: StatusCode,
        val description: String?
    )

    data class TimeStamp(
        val value: Long,
        val unit: TimeUnit
    )

    /**
     * Holds only non-null values, because setAttribute removes the key instead of storing null.
     */
    private val _attributes =
        Collections.synchronizedMap(mutableMapOf<AttributeKey<*>, Any>())
    val attributes: Map<AttributeKey<*>, Any> get() =
        _attributes

    /**
     * timestamp and unit stay null for events added through the two-argument addEvent.
     */
    data class Event(
        val name: String,
        val attributes: Attributes,
        val timestamp: Long? = null,
        val unit: TimeUnit? = null
    )

    private val _events = Collections.synchronizedList(mutableListOf<Event>())
    val events: List<Event> get() = _events

    private val _links = Collections.synchronizedList(mutableListOf<LinkData>())
    val links get() = _links

    // Builds a synthetic context whose ids are derived from the span name.
    override fun getSpanContext(): SpanContext {
        synchronized(spanName) {
            // Name-based UUIDs are deterministic, so two spans with the same name get identical
            // trace and span ids; the trace id uses all 128 bits, the span id only the high 64.
            val traceUuid = UUID.nameUUIDFromBytes("traceId($spanName)".toByteArray())
            val spanUuid = UUID.nameUUIDFromBytes("spanId($spanName)".toByteArray())
            return SpanContext.create(
                TraceId.fromLongs(traceUuid.mostSignificantBits, traceUuid.leastSignificantBits),
                SpanId.fromLong(spanUuid.mostSignificantBits),
                TraceFlags.getDefault(),
                TraceState.getDefault()
            )
        }
    }

    /**
     * Always true, so instrumentation never skips setting attributes or events on this span.
     */
    override fun isRecording(): Boolean {
        return true
    }

    override fun <T : Any?> setAttribute(
        key: AttributeKey<T>,
        value: T?
    ): Span {
        synchronized(_attributes) {
            // A null value clears an existing entry, so setting a key to null and reading
            // attributes yields no entry for it.
            if (value != null) {
                _attributes[key] = value
            } else {
                _attributes.remove(key)
            }
        }

        return this
    }

    override fun addEvent(name: String, attributes: Attributes): Span {
        synchronized(_events) {
            _events.add(
                Event(
                    name = name,
                    attributes = attributes
                )
            )
        }

        return this
    }

    override fun addEvent(
        name: String,
        attributes: Attributes,
        timestamp: Long,
        unit: TimeUnit
    ): Span {
        synchronized(_events) {
            _events.add(
                Event(
                    name = name,
                    attributes = attributes,
                    timestamp = timestamp,
                    unit = unit
                )
            )
        }

        return this
    }

    override fun setStatus(statusCode: StatusCode, description: String): Span {
        synchronized(this) {
            status = Status(statusCode, description)
        }

        return this
    }

    /**
     * The extra attributes are merged into the span's own attribute map rather than stored with
     * the exception.
     */
    override fun recordException(
        exception: Throwable,
        additionalAttributes: Attributes
    ): Span {
        synchronized(_recordedExceptions) {
            _recordedExceptions.add(exception)
            setAllAttributes(additionalAttributes)
        }

        return this
    }

    override fun updateName(name: String): Span {
        synchronized(this) {
            // Changes the ids that getSpanContext produces from this point on.
            spanName = name
        }

        return this
    }

    /**
     * Leaves endTimeStamp null; only the flag records that the span ended.
     */
    override fun end() {
        synchronized(this) {
            ended = true
        }
    }

    override fun end(timestamp: Long, unit: TimeUnit) {
        synchronized(this) {
            endTimeStamp = TimeStamp(timestamp, unit)
            ended = true
        }
    }

    override fun makeCurrent(): Scope {
        synchronized(this) {
            isCurrent = true
            // The interface's default puts this span into the current Context and returns its
            // Scope; isCurrent is set before that call.
            return super.makeCurrent()
        }
    }

    /**
     * Also receives the single-argument addLink, which the Span interface forwards here with empty
     * attributes.
     */
    override fun addLink(spanContext: SpanContext, attributes: Attributes): Span {
        return synchronized(_links) {
            _links.add(
                LinkData.create(spanContext, attributes)
            )
            this
        }
    }
}
