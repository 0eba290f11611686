/*
 * Marks which of several same-typed bindings an injection site wants.
 */
package qualaza.lamborghini.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitWithInterceptURL
