package technology.cariad.cat.rcc.common.annotations

/**
 * Marks declarations meant only for the SDK's own modules, not for apps using it. It has no
 * effect at run time.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class InternalApi
