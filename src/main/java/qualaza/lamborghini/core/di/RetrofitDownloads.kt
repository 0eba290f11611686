/*
 * A qualifier that separates same-typed bindings and is retained at runtime.
 */
package qualaza.lamborghini.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitDownloads
