package qualaza.lamborghini.core.presentation.model.news

/** Marks the news section models that are built from the content service's sections. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class CheckNotKeep
