package technology.cariad.cat.observing

/**
 * Marks members that the SDK's public-API check leaves out. It has no effect at run time.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
annotation class CAToolIgnoredApi
