/*
 * Koin module for the garage: fifteen view models are registered through viewModelFrom, plus three
 * singletons for the data layer. Each factory object is created once, when the module block runs,
 * and is reused for every view model it builds. Factories receive the Koin scope and the call-site
 * parameters, so they resolve their own dependencies.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SavedVehicleStatusViewModel
import com.dorrabex.qualaza.garage.data.remote.GarageVehiclesDataSourceImpl
import com.dorrabex.qualaza.garage.data.repository.GarageRepositoryImpl
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person.SalesPersonChooserViewModel
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.DealerChooserViewModel
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method.PreferredContactMethodViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfigurationRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfiguratorViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.DealerPairingRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.GarageViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.OnRequestSentViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.SendToDealerViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val garageModule = module {
    // Presentation: each view model is built by its factory in this package.
    viewModelFrom<GarageViewModel>(GarageViewModelFactory())
    viewModelFrom<AddVehicleViewModel>(AddVehicleViewModelFactory())
    viewModelFrom<AddVehicleRequestViewModel>(AddVehicleRequestViewModelFactory())
    viewModelFrom<CarConfigurationRequestViewModel>(CarConfigurationRequestViewModelFactory())
    viewModelFrom<CarConfiguratorViewModel>(CarConfiguratorViewModelFactory())
    viewModelFrom<DealerChooserViewModel>(DealerChooserViewModelFactory())
    viewModelFrom<DealerPairingRequestViewModel>(DealerPairingRequestViewModelFactory())
    viewModelFrom<ImportConfigurationViewModel>(ImportConfigurationViewModelFactory())
    viewModelFrom<OnRequestSentViewModel>(OnRequestSentViewModelFactory())
    viewModelFrom<PreferredContactMethodViewModel>(PreferredContactMethodViewModelFactory())
    viewModelFrom<RemoveVehicleRequestViewModel>(RemoveVehicleRequestViewModelFactory())
    viewModelFrom<RemoveVehicleViewModel>(RemoveVehicleViewModelFactory())
    viewModelFrom<SalesPersonChooserViewModel>(SalesPersonChooserViewModelFactory())
    viewModelFrom<SavedVehicleStatusViewModel>(SavedVehicleStatusViewModelFactory())
    // SavedVehicleStatusViewModel comes from the contact and help package but is registered here
    // with the garage view models.
    viewModelFrom<SendToDealerViewModel>(SendToDealerViewModelFactory())

    // Data: one shared instance each, the garage cache included, so every screen reads the same
    // vehicles.
    singleOf(::GarageVehiclesDataSourceImpl) bind GarageVehiclesDataSource::class
    // singleOf fills constructor parameters from Koin; bind adds the interface as a second key for
    // the same instance.
    singleOf(::GarageRepositoryImpl) bind GarageRepository::class
    // No bind: the cache is found only under GarageCache itself.
    singleOf(::GarageCache)
}

/**
 * Reified T gives viewModel<T> the class to register under, and the as T cast checks the factory's
 * result when the view model is created: a factory that returns another class throws
 * ClassCastException when T is requested. noinline lets the factory be captured in the definition
 * lambda that Koin keeps, where this is the Scope passed on to the factory.
 */
private inline fun <reified T : ViewModel> Module.viewModelFrom(
    noinline factory: (Scope, ParametersHolder) -> ViewModel
) = viewModel<T> { params -> factory(this, params) as T }
