/*
 * Registers the home page's dependencies with Koin: view models, data sources and repositories
 * bound to their interfaces, DAOs taken from the shared database, helper singletons, and the three
 * widget workers. Koin resolves definitions lazily by type, so the order of declarations here does
 * not matter; each `get()` is matched when an instance is first requested. Singletons are created
 * once per Koin container and shared by every consumer, while each view model definition yields an
 * instance scoped to its owning screen.
 */
package com.dorrabex.qualaza.home_page.data.di

import com.dorrabex.qualaza.controls.presentation.disconnect_state.DisconnectViewModel
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.data.local.custom_colors.CustomColorsLocalDataSourceImpl
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.AppInfoRepositoryImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEventManager
import com.dorrabex.qualaza.home_page.domain.local.CustomColorsLocalDataSource
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource
import com.dorrabex.qualaza.home_page.domain.repository.AppInfoRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.domain.state.AppSessionState
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info.ChangeVehicleInfoViewModel
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy.VehicleTermsAndPrivacyBottomSheetViewModel
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order.OnOrderDashboardViewModel
import com.dorrabex.qualaza.home_page.presentation.maintenance.MaintenanceService
import com.dorrabex.qualaza.home_page.presentation.maintenance.MaintenanceServiceImpl
import com.dorrabex.qualaza.home_page.presentation.utils.CoilImagePrefetcher
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.home_page.presentation.view_models.EditDashboardViewModel
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetWorkerUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.workers.TripStatisticsWidgetWorker
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetWorkerUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.workers.VehicleImageWidgetWorker
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers.VehicleStatusWidgetWorker
import com.dorrabex.qualaza.widgets.presentation.CarListPageViewModel
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val homePageModule = module {

    // Built by hand instead of with `viewModelOf`; each `get()` is resolved by its parameter's
    // declared type, and the named arguments keep the mapping correct even if the constructor's
    // parameter order changes. If any of these types has no definition in the loaded graph,
    // creating the view model throws at runtime.
    viewModel {
        HomePageViewModel(
            dashboardRepository = get(),
            userRepository = get(),
            connectivityRepository = get(),
            geolocationDataSource = get(),
            userPreferencesRepository = get(),
            lastUpdateMessageUtils = get(),
            preferencesManager = get(),
            memoryRecordingManager = get(),
            carCatalogueRepository = get(),
            appInfoRepository = get(),
            translationsRepository = get(),
            dealerRepository = get(),
            garageRepository = get(),
            garageCache = get(),
            vehicleStatusWidgetWorkerUtils = get(),
            widgetsWorkersManualSynchronizationManager = get(),
            maintenanceStatus = get(),
            homePageEventManager = get(),
            connectivityObserver = get(),
            appSessionState = get(),
            imagePrefetcher = get(),
            appScope = get(),
            biometricDataStoreHandler = get(),
            yourConfigurationRepository = get(),
            dynamicLegalDocumentsRepository = get(),
            beyondRepository = get()
        )
    }

    // `viewModelOf` takes the constructor reference and fills every parameter with `get()`. So
    // adding a constructor parameter needs a matching definition somewhere in the graph, but no
    // edit here.
    viewModelOf(::ChangeVehicleInfoViewModel)
    viewModelOf(::EditDashboardViewModel)
    viewModelOf(::DisconnectViewModel)
    viewModelOf(::VehicleTermsAndPrivacyBottomSheetViewModel)
    viewModelOf(::OnOrderDashboardViewModel)
    viewModelOf(::CarListPageViewModel)

    // `bind` registers the same singleton under the interface too, so code asking for the
    // interface and code asking for the implementation get one shared instance.
    singleOf(::DashboardDataSourceImpl).bind<DashboardDataSource>()
    singleOf(::DashboardRepositoryImpl).bind<DashboardRepository>()
    singleOf(::MyDashboardLocalDatasourceImpl).bind<MyDashboardLocalDatasource>()
    singleOf(::CustomColorsLocalDataSourceImpl).bind<CustomColorsLocalDataSource>()
    singleOf(::AppInfoRepositoryImpl).bind<AppInfoRepository>()
    // Registered only under their concrete types, with no interface binding, so consumers must
    // request these exact classes.
    singleOf(::VehicleImageWidgetWorkerUtils)
    singleOf(::VehicleStatusWidgetWorkerUtils)
    singleOf(::HomePageEventManager)

    // The explicit type argument makes Koin look up the `PreferencesManager` definition rather
    // than inferring the type from the constructor.
    single {
        LastUpdateMessageUtils(get<PreferencesManager>())
    }

    // Each DAO is exposed as its own singleton, read once from the database instance, so consumers
    // can inject a DAO without depending on the whole database.
    single {
        get<LamborghiniDatabase>().myDashboardDao
    }

    single {
        get<LamborghiniDatabase>().vehicleImagesDao
    }

    single {
        get<LamborghiniDatabase>().customColorsDao
    }

    single {
        get<LamborghiniDatabase>().picklistsDao
    }

    // Declared with the interface as its type, so only `MaintenanceService` resolves; asking for
    // `MaintenanceServiceImpl` directly would fail.
    single<MaintenanceService> { MaintenanceServiceImpl() }

    // One instance for the container's lifetime, so every component injecting `AppSessionState`
    // sees the same state.
    single { AppSessionState() }

    singleOf(::TripStatisticsWidgetWorkerUtils)

    // `workerOf` lets Koin's WorkManager factory build the worker with injected constructor
    // arguments instead of WorkManager's default reflective construction.
    workerOf(::VehicleImageWidgetWorker)

    workerOf(::VehicleStatusWidgetWorker)

    workerOf(::TripStatisticsWidgetWorker)

    // Registered as a singleton, so every injection point shares one prefetcher instance.
    singleOf(::CoilImagePrefetcher)

}
