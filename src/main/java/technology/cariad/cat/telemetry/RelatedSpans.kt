/*
 * Describes links and a ParentSpanSpec for a span, defaulting to no links and
 * ParentSpanSpec.Inherit.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.SpanContext
import kotlin.Pair

data class RelatedSpans(
    val linkedSpans: List<Pair<SpanContext, Attributes>> = emptyList(),
    val parentSpan: ParentSpanSpec = ParentSpanSpec.Inherit
) {

    companion object {

        /**
         * Returns one shared instance each time.
         */
        val default: RelatedSpans
            get() =
                this._default

        /**
         * Runs the lambda on a fresh RelatedSpansBuilder and returns that builder's build()
         * result.
         */
        fun build(builder: (RelatedSpansBuilder.() -> Unit)): RelatedSpans {
            return RelatedSpansBuilder().also(builder).build()
        }

        private val _default =
            RelatedSpans()
    }
}
