/*
 * Starts CLIENT spans carrying a parent, links, and user, vehicle, app and use-case attributes,
 * and runs code inside them. inSpan makes the span current for a plain block, while
 * inSuspendingSpan carries it in the coroutine context. On any throw, both mark the span as error,
 * record the exception and rethrow it. They end the span in every case.
 */
package technology.cariad.cat.telemetry

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context
import io.opentelemetry.extension.kotlin.asContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import technology.cariad.cat.telemetry.attributes.UsecaseAttributes

inline fun <R> Tracer.inSpan(
    spanName: String,
    relatedSpans: RelatedSpans = RelatedSpans.default,
    userId: String? = null,
    vin: String? = null,
    usecase: UsecaseAttributes? = null,
    block: (Span) -> R,
): R {

    val span = createSpan(spanName, relatedSpans, userId, vin, usecase)
    return try {
        // use closes the scope as the block exits, so the span is no longer current when catch and
        // finally run.
        span.makeCurrent().use {
            block(span)
        }
    } catch (throwable: Throwable) {
        span.setStatus(StatusCode.ERROR, throwable.message.orEmpty())
        span.recordException(throwable)
        throw throwable
    } finally {
        span.end()
    }
}

suspend fun <R> Tracer.inSuspendingSpan(
    spanName: String,
    relatedSpans: RelatedSpans = RelatedSpans.default,
    userId: String? = null,
    vin: String? = null,
    usecase: UsecaseAttributes? = null,
    block: suspend CoroutineScope.(Span) -> R,
): R {

    val span = createSpan(spanName, relatedSpans, userId, vin, usecase)
    return try {
        // The context element keeps the span current wherever the block resumes; cancellation
        // exceptions also reach the catch and mark the span as error.
        withContext(span.asContextElement()) {
            block(span)
        }
    } catch (throwable: Throwable) {
        span.setStatus(StatusCode.ERROR, throwable.message.orEmpty())
        span.recordException(throwable)
        throw throwable
    } finally {
        span.end()
    }
}

fun Tracer.createSpan(
    spanName: String,
    relatedSpans: RelatedSpans = RelatedSpans.default,
    userId: String? = null,
    vin: String? = null,
    usecase: UsecaseAttributes? = null,
): Span {

    val spanBuilder = spanBuilder(spanName)
        .setSpanKind(SpanKind.CLIENT)

    // Inherit sets nothing, so the span's parent comes from the context that is current at
    // startSpan.
    if (relatedSpans.parentSpan is ParentSpanSpec.Explicit) {
        spanBuilder.setParent(
            Context.current().with(relatedSpans.parentSpan.span),
        )
    } else if (relatedSpans.parentSpan is ParentSpanSpec.None) {
        spanBuilder.setNoParent()
    }

    relatedSpans.linkedSpans.forEach { (spanContext, attributes) ->
        spanBuilder.addLink(spanContext, attributes)
    }

    // User and vehicle attributes are written only for non-null ids, while app attributes are
    // always written.
    userId?.let {
        TelemetryFeature.attributesRegistry.writeUserAttributesTo(spanBuilder, userId)
    }
    vin?.let {
        TelemetryFeature.attributesRegistry.writeVehicleAttributesTo(spanBuilder, vin)
    }
    TelemetryFeature.attributesRegistry.writeAppAttributesTo(spanBuilder)

    usecase?.let {
        spanBuilder.setAllAttributes(
            usecase.toAttributes(),
        )
    }

    return spanBuilder.startSpan()
}
