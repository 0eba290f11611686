package technology.cariad.cat.mbb.carfinder

/**
 * Marks a request class whose instances are bound to one HTTP request: they build that request
 * and read its response only.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HttpRequestBound
