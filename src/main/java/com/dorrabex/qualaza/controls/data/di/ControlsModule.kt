/*
 * Registers the controls feature's view models with Koin so screens can obtain them by type. Each
 * viewModel block is a factory that Koin runs when a view model owner first asks for that class,
 * and its get calls pull the constructor arguments from the Koin graph at that moment. None of the
 * requested types is defined in this module, so another loaded module must bind each one, or
 * creation fails at runtime rather than at startup.
 */
package com.dorrabex.qualaza.controls.data.di

import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceRepository
import com.dorrabex.qualaza.controls.presentation.legal_terms.LegalTermsViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.AvailableServicesViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.ControlsViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.PilopaViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.RechargeBatteryViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.RemoteChargingBottomSheetsViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.RoutinesViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.local.BluetoothDataSource
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.pilopa.domain.PilopaRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import technology.cariad.cat.mbbauth.AppInformation

/**
 * The module has no effect until it is passed to Koin at startup along with the modules that
 * provide the requested types.
 */
val controlsModule = module{
    viewModel {
        // Arguments are passed by position, so any reordering of the constructor's parameters
        // needs the same reordering of these get calls.
        ControlsViewModel(
            get<ConnectivityRepository>(),
            get<GeolocationDataSource>(),
            get<UserPreferencesRepository>(),
            get<DashboardRepository>(),
            get<MarketplaceRepository>(),
            get<PreferencesManager>(),
        )
    }

    viewModel {
        RoutinesViewModel(
            get<ConnectivityRepository>()
        )
    }

    viewModel {
        // AppInformation is resolved from the graph like the repositories, so it also needs a
        // binding in some loaded module.
        VtsViewModel(
            get<ConnectivityRepository>(),
            get<UserRepository>(),
            get<VTSServiceRepository>(),
            get<DashboardRepository>(),
            get<AppInformation>(),
            get<CountryRepository>()
        )
    }

    viewModel {
        // Takes no dependencies, so its creation cannot fail for a missing binding.
        RemoteChargingBottomSheetsViewModel()
    }

    viewModel {
        RechargeBatteryViewModel(
            get<ConnectivityRepository>()
        )
    }

    viewModel {
        PilopaViewModel(
            get<ConnectivityRepository>(),
            get<PilopaRepository>(),
            get<GeolocationDataSource>(),
            get<BluetoothDataSource>(),
            get<PreferencesManager>(),
        )
    }

    viewModel {
        AvailableServicesViewModel(
            get<ConnectivityRepository>()
        )
    }

    viewModel {
        // Uses the same repository types as other view models here; whether they share one
        // instance depends on how those types are bound elsewhere.
        LegalTermsViewModel(
            get<DashboardRepository>(),
            get<UserRepository>()
        )
    }
}
