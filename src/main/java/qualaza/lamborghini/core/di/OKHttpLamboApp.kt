/*
 * Runtime-retained qualifier separating this binding from others of the same type.
 */
package qualaza.lamborghini.core.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class OKHttpLamboApp
