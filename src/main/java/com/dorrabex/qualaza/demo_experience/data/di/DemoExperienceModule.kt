/*
 * Koin wiring for the demo experience: three view models are defined through viewModelOf, and the
 * remote data source and the repository as single instances bound to their interfaces.
 */
package com.dorrabex.qualaza.demo_experience.data.di

import com.dorrabex.qualaza.demo_experience.data.remote.DemoVehiclesRemoteDataSourceImpl
import com.dorrabex.qualaza.demo_experience.data.repository.DemoVehiclesRepositoryImpl
import com.dorrabex.qualaza.demo_experience.domain.remote.DemoVehiclesRemoteDataSource
import com.dorrabex.qualaza.demo_experience.domain.repositories.DemoVehiclesRepository
import com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard.DemoExperienceDashboardViewModel
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.DemoVehiclesScreenViewModel
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables.demo_experience_bottom_sheet.DemoExperienceInfoBottomSheetViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val demoExperienceModule = module {
    // Presentation
    viewModelOf(::DemoVehiclesScreenViewModel)
    viewModelOf(::DemoExperienceDashboardViewModel)
    viewModelOf(::DemoExperienceInfoBottomSheetViewModel)

    // Data
    singleOf(::DemoVehiclesRemoteDataSourceImpl) bind DemoVehiclesRemoteDataSource::class
    // bind adds DemoVehiclesRepository as a second key, so anything asking for the interface gets
    // this one instance.
    singleOf(::DemoVehiclesRepositoryImpl) bind DemoVehiclesRepository::class
}
