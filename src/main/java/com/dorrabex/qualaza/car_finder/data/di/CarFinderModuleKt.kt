/*
 * Registers the car finder feature's dependencies with Koin: its screen and bottom-sheet view
 * models, remote data sources, repository and home-screen widget worker. Each view model and
 * worker gets its constructor arguments resolved from the graph. The data sources and repository
 * are single instances exposed through their interfaces.
 */
package com.dorrabex.qualaza.car_finder.data.di

import androidx.work.ListenableWorker
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.car_finder.data.remote.CarFinderHereConnectorDataSourceImpl
import com.dorrabex.qualaza.car_finder.data.remote.CarFinderSdpDataSourceImpl
import com.dorrabex.qualaza.car_finder.data.remote.GoogleRoutesDataSourceImpl
import com.dorrabex.qualaza.car_finder.data.repository.CarFinderRepositoryImpl
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderHereConnectorDataSource
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderSdpDataSource
import com.dorrabex.qualaza.car_finder.domain.remote.GoogleRoutesDataSource
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.car_finder.presentation.car_finder_screen.CarFinderViewModel
import com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.FavoriteLocationsViewModel
import com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet.AddFavoriteLocationBottomSheetViewModel
import com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet.PlanATripBottomSheetViewModel
import com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet.SaveLocationBottomSheetViewModel
import com.dorrabex.qualaza.car_finder.presentation.trip_map_screen.TripMapViewModel
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetWorkerUtils
import com.dorrabex.qualaza.car_finder.presentation.widgets.workers.CarFinderWidgetWorker
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val carFinderModule = module {

    // viewModelOf resolves each constructor parameter with get(), so any type these view models
    // take must be resolvable from a loaded module.
    viewModelOf(::CarFinderViewModel)
    viewModelOf(::PlanATripBottomSheetViewModel)
    viewModelOf(::TripMapViewModel)
    viewModelOf(::SaveLocationBottomSheetViewModel)
    viewModelOf(::FavoriteLocationsViewModel)
    viewModelOf(::AddFavoriteLocationBottomSheetViewModel)

    // An explicit lambda is used because the API key comes from a string resource, read via the
    // application context when this singleton is first resolved; resolution fails unless some
    // loaded module defines an HttpClient.
    single<GoogleRoutesDataSource> {
        GoogleRoutesDataSourceImpl(
            get<HttpClient>(),
            androidApplication().getString(R.string.google_routes_key)
        )
    }
    // bind makes the one shared instance resolvable by its interface type, which is what consumers
    // asking for CarFinderSdpDataSource receive.
    singleOf(::CarFinderSdpDataSourceImpl) bind CarFinderSdpDataSource::class
    singleOf(::CarFinderRepositoryImpl) bind CarFinderRepository::class

    singleOf(::CarFinderHereConnectorDataSourceImpl) bind CarFinderHereConnectorDataSource::class

    // Widget
    singleOf(::CarFinderWidgetWorkerUtils)
    // workerOf lets Koin's WorkManager factory build the worker, resolving its constructor
    // arguments from this graph.
    workerOf(::CarFinderWidgetWorker)
}
