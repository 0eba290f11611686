/*
 * Koin module that wires the car history feature. Its view models get a fresh instance on each
 * request, while the data sources, repository and DAO are singletons. Koin fills each get() by the
 * constructor's parameter type, so every type asked for needs a definition somewhere in the loaded
 * modules.
 */
package com.dorrabex.qualaza.vsr.car_history.data.di

import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.vsr.car_history.data.local.CarHistoryLocalDataSourceImpl
import com.dorrabex.qualaza.vsr.car_history.data.remote.CarHistoryRemoteDataSourceImpl
import com.dorrabex.qualaza.vsr.car_history.data.repository.CarHistoryRepositoryImpl
import com.dorrabex.qualaza.vsr.car_history.domain.local.CarHistoryLocalDataSource
import com.dorrabex.qualaza.vsr.car_history.domain.remote.CarHistoryRemoteDataSource
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository
import com.dorrabex.qualaza.vsr.car_history.presentation.CarHistoryViewModel
import com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns.CarHistoryActiveCampaignsViewModel
import com.dorrabex.qualaza.vsr.car_history.presentation.manage_service.CarHistoryManageServiceViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val carHistoryModule = module {
    viewModel { CarHistoryViewModel(get(), get()) }
    viewModel { CarHistoryActiveCampaignsViewModel(get(), get()) }
    viewModel { CarHistoryManageServiceViewModel(get(), get(), get(), get()) }
    // bind registers this one instance under both the implementation and the domain interface, so
    // asking for either returns the same object.
    single { CarHistoryRemoteDataSourceImpl(get()) } .bind<CarHistoryRemoteDataSource>()
    single { CarHistoryLocalDataSourceImpl(get()) } .bind<CarHistoryLocalDataSource>()
    single { CarHistoryRepositoryImpl(get(), get()) } .bind<CarHistoryRepository>()
    // The DAO is read from the database once, on first request, and cached; this fails at runtime
    // unless some loaded module provides LamborghiniDatabase.
    single { get<LamborghiniDatabase>().carHistoryDao } 
}
