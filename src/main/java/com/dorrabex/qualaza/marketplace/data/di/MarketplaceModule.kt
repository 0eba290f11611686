/*
 * Registers the marketplace screens and their data layer with Koin. Each view model receives its
 * dependencies through constructor injection, which resolves to the repository and data sources
 * declared here as single instances bound to their interfaces. The DAO is pulled from the shared
 * database. Koin builds definitions when they are first requested, so the order of declarations
 * inside the block does not matter.
 */
package com.dorrabex.qualaza.marketplace.data.di

import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.marketplace.data.local.MarketplaceDao
import com.dorrabex.qualaza.marketplace.data.local.MarketplaceLocalDataSourceImpl
import com.dorrabex.qualaza.marketplace.data.remote.MarketplaceDataSourceImpl
import com.dorrabex.qualaza.marketplace.data.repository.MarketplaceRepositoryImpl
import com.dorrabex.qualaza.marketplace.domain.local.MarketplaceLocalDataSource
import com.dorrabex.qualaza.marketplace.domain.remote.MarketplaceDataSource
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.marketplace.presentation.marketplace.MarketplaceViewModel
import com.dorrabex.qualaza.marketplace.presentation.marketplace_detail.MarketplaceDetailViewModel
import com.dorrabex.qualaza.marketplace.presentation.orders_history.OrdersHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Anything requested here that is not declared in this block, such as the database, must come from
 * another loaded module, or resolution fails at runtime.
 */
val marketplaceModule = module {
    // ViewModels
    viewModelOf(::MarketplaceViewModel)
    // viewModelOf fills every constructor parameter with get(), so adding a parameter requires a
    // matching definition.
    viewModelOf(::MarketplaceDetailViewModel)
    viewModelOf(::OrdersHistoryViewModel)

    // Repositories
    singleOf(::MarketplaceRepositoryImpl) bind MarketplaceRepository::class

    // Data Sources
    singleOf(::MarketplaceDataSourceImpl) bind MarketplaceDataSource::class

    // Local Data Source
    singleOf(::MarketplaceLocalDataSourceImpl) bind MarketplaceLocalDataSource::class

    // DAO
    single<MarketplaceDao> {
        // The DAO is read from the database singleton once and then cached, so every data source
        // shares that one database instance.
        get<LamborghiniDatabase>().marketplaceDao
    }
}
