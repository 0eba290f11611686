/*
 * Registers the dealer data layer in Koin, so callers inject either interface and share one
 * implementation of each.
 */
package com.dorrabex.qualaza.dealer.data.di

import com.dorrabex.qualaza.dealer.data.remote.DealerDataSourceImpl
import com.dorrabex.qualaza.dealer.data.repository.DealerRepositoryImpl
import com.dorrabex.qualaza.dealer.domain.remote.DealerDataSource
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val dealerModule = module {
    // singleOf fills constructor parameters from Koin, and bind exposes the instance under the
    // interface type.
    singleOf(::DealerDataSourceImpl) bind DealerDataSource::class
    singleOf(::DealerRepositoryImpl) bind DealerRepository::class
}
