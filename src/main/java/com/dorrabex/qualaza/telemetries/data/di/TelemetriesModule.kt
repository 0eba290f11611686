/*
 * Registers the telemetry feature's dependencies with Koin. View models get constructor arguments
 * resolved from the container, while the repository and data source are shared singletons exposed
 * through their domain interfaces.
 */
package com.dorrabex.qualaza.telemetries.data.di

import com.dorrabex.qualaza.telemetries.data.remote.TelemetriesDataSourceImpl
import com.dorrabex.qualaza.telemetries.data.repository.TelemetriesRepositoryImpl
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.ChooseDriverViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet.ChooseTrackViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetries_screen.TelemetriesScreenViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen.TelemetriesSessionsScreenViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen.TelemetryDetailScreenViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val telemetriesModule = module {

    // viewModelOf resolves every constructor parameter of TelemetriesViewModel by type, so no
    // argument list is needed here.
    viewModelOf(::TelemetriesViewModel)
    // Each get() resolves its argument by the parameter's type. A type declared in no loaded
    // module makes creation fail at runtime, not at compile time.
    viewModel {
        TelemetriesScreenViewModel(
            telemetriesRepository = get(),
            dashboardRepository = get(),
            preferencesManager = get()
        )
    }
    viewModel {
        TelemetriesSessionsScreenViewModel(
            telemetriesRepository = get(),
            userPreferencesRepository = get(),
            preferencesManager = get()
        )
    }
    viewModel {
        TelemetryDetailScreenViewModel(
            dashboardRepository = get(),
            telemetriesRepository = get(),
            userPreferencesRepository = get(),
            translationsRepository = get()
        )
    }
    viewModel {
        ChooseTrackViewModel(
            getOnTrackRepository = get(),
            dashboardRepository = get(),
            geolocationDataSource = get()
        )
    }
    viewModel {
        ChooseDriverViewModel(
            dashboardRepository = get(),
            telemetriesRepository = get()
        )
    }
    // Has no dependencies but is still declared so it can be obtained through Koin like the other
    // screens.
    viewModel{
        WebViewViewModel()
    }
    // singleOf creates one instance when it is first requested. bind lets callers ask for the
    // TelemetriesRepository interface; without it only the Impl type would resolve.
    singleOf(::TelemetriesRepositoryImpl) bind TelemetriesRepository::class
    // Also a single shared instance, handed out to anything that requests TelemetriesDataSource.
    singleOf(::TelemetriesDataSourceImpl) bind TelemetriesDataSource::class
}
