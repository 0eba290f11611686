/*
 * Provides one shared GeolocationDataSourceImpl that callers get through GeolocationDataSource.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.local.GeolocationDataSourceImpl
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

val geolocationModule = module {
    // singleOf fills the constructor arguments through Koin lookups.
    singleOf(::GeolocationDataSourceImpl){ bind<GeolocationDataSource>() }
}
