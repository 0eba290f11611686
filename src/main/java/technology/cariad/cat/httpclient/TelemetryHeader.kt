package technology.cariad.cat.httpclient

import io.opentelemetry.api.trace.SpanContext

private fun SpanContext.httpRequestHeaderValue(): String {
    // W3C traceparent layout: version "00", then trace id, span id, and the trace flags in hex,
    // dash-separated.
    return "00-${traceId}-${spanId}-${traceFlags.asHex()}"
}

/**
 * Adds the 'traceparent' header to this [HttpRequest] (containing the given [SpanContext]).
 *
 * @param spanContext The trace span context to put into the header.
 */
fun HttpRequest.addTelemetryHeader(spanContext: SpanContext?): HttpRequest {
    // A null or invalid context returns this request unchanged, with no header added.
    if (spanContext?.isValid != true) {
        return this
    }

    return HttpRequest.Builder(this)
        .addHeader(Header("traceparent"), spanContext.httpRequestHeaderValue())
        .build()
}
