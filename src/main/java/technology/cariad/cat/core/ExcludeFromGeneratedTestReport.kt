package technology.cariad.cat.core

/**
 * Marks code that is excluded from generated test coverage reports.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.FILE,
    AnnotationTarget.CONSTRUCTOR
)
/**
 * Runtime retention keeps the marker readable from compiled classes by reporting tools.
 */
annotation class ExcludeFromGeneratedTestReport
