package technology.cariad.cat.telemetry

/**
 * Annotation that makes sure all spans within the annotated function are accessible.
 *
 * This is useful for asynchronously executed functions where spans are used but may have ended,
 * when the function returns. If the span is used within the execution a call to [Span.current()]
 * might return null.
 *
 * ONLY ANNOTATE FUNCTION YOU THOUGH. Annotating every function could cause over-spanning of your
 * service.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class LinkedSpans()
