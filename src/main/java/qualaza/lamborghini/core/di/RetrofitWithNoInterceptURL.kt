/*
 * A qualifier key, kept at runtime, that selects a same-typed binding.
 */
package qualaza.lamborghini.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitWithNoInterceptURL
