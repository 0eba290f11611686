package technology.cariad.cat.telemetry

import io.opentelemetry.api.trace.Span

/**
 * Specification for how the parent span of a [Span.Companion.start] is set.
 *
 * * [Inherit] to use whatever [Span.current] returns.
 * * [None] to create a span without setting a parent.
 * * [Explicit] to use the given [Explicit.span] as span parent.
 */
sealed interface ParentSpanSpec {

    data object Inherit : ParentSpanSpec
    /**
     * Without a parent the span starts as the root of a new trace.
     */
    data object None : ParentSpanSpec
    data class Explicit(val span: Span) : ParentSpanSpec
}
