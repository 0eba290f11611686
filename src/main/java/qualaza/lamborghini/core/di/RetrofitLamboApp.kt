/*
 * Distinguishes one binding among several of the same type.
 */
package qualaza.lamborghini.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitLamboApp
