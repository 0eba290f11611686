/*
 * A Dagger qualifier that tells apart bindings sharing one type.
 */
package qualaza.lamborghini.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitSpindox
