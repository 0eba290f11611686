/*
 * Wires the RTS feature into Koin: the two view models are created through Koin's view model
 * factory, while the data source and repository are each a single shared instance bound to its
 * interface type. Constructor parameters of these registered classes are resolved by Koin from
 * this graph when an instance is first requested.
 */
package com.dorrabex.qualaza.home_page.rts.data.di

import com.dorrabex.qualaza.home_page.rts.data.remote.TripExperienceDataSourceImpl
import com.dorrabex.qualaza.home_page.rts.data.repository.TripExperienceRepositoryImpl
import com.dorrabex.qualaza.home_page.rts.domain.remote.TripExperienceDataSource
import com.dorrabex.qualaza.home_page.rts.domain.repository.TripExperienceRepository
import com.dorrabex.qualaza.home_page.rts.presentation.experience.ExperienceViewModel
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module for the RTS feature.
 * Registers view models, data source, and repository.
 */
val rtsModule = module {
    // View Models
    viewModelOf(::ExperienceViewModel)
    // Koin resolves declarations lazily, so these view models may depend on the repository
    // registered below despite the order.
    viewModelOf(::TripStatisticsViewModel)

    // Data Source
    singleOf(::TripExperienceDataSourceImpl) bind TripExperienceDataSource::class
    
    // Repository
    singleOf(::TripExperienceRepositoryImpl) bind TripExperienceRepository::class
}
