/*
 * Gathers a parent choice and span links, then hands both to RelatedSpans in build; createSpan
 * later reads them to set the parent and add links. Each add call swaps in a new list with the
 * entries appended in call order, so duplicates are kept and earlier lists held elsewhere stay
 * unchanged.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanContext

class RelatedSpansBuilder {
    var parent: ParentSpanSpec = ParentSpanSpec.Inherit
    var linkedSpans: List<Pair<SpanContext, Attributes>> = listOf()
        private set

    /**
     * A null span resets parent to Inherit, even after an earlier Explicit choice.
     */
    fun setParentOrInherit(span: Span?) {
        parent = if (span != null) {
            ParentSpanSpec.Explicit(span)
        } else {
            ParentSpanSpec.Inherit
        }
    }

    fun addLinkedSpan(span: Span, attributes: Attributes = Attributes.empty()) {
        linkedSpans = linkedSpans + (span.spanContext to attributes)
    }

    fun addLinkedSpans(spans: List<Pair<Span, Attributes>>) {
        linkedSpans = linkedSpans + spans.map { (span, attributes) ->
            span.spanContext to attributes
        }
    }

    fun addLinkedSpan(spanContext: SpanContext, attributes: Attributes = Attributes.empty()) {
        linkedSpans = linkedSpans + (spanContext to attributes)
    }

    fun addLinkedSpanContexts(spans: List<Pair<SpanContext, Attributes>>) {
        linkedSpans = linkedSpans + spans
    }

    fun build(): RelatedSpans {
        return RelatedSpans(linkedSpans, parent)
    }
}
