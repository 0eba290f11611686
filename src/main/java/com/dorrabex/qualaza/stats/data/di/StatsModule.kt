/*
 * Registers the stats layer with Koin as singletons, each bound to its domain interface, so
 * callers ask for the interface and get one shared implementation.
 */
package com.dorrabex.qualaza.stats.data.di

import com.dorrabex.qualaza.stats.data.remote.StatsDataSourceImpl
import com.dorrabex.qualaza.stats.data.repository.StatsRepositoryImpl
import com.dorrabex.qualaza.stats.domain.remote.StatsDataSource
import com.dorrabex.qualaza.stats.domain.repository.StatsRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val statsModule = module {
    singleOf(::StatsDataSourceImpl) bind StatsDataSource::class
    // singleOf fills the repository's StatsDataSource parameter from the binding above.
    singleOf(::StatsRepositoryImpl) bind StatsRepository::class
}
