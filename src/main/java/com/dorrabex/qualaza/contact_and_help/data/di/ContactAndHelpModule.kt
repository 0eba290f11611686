/*
 * Declares the Koin dependency graph for the contact and help feature: screen and bottom-sheet
 * view models, the repositories and remote or local data sources they depend on, and two DAOs
 * taken from the shared Room-style database. Koin builds each object on first request, filling
 * constructor parameters by type from this graph. View models get per-owner lifetimes, while
 * repositories, data sources and DAOs are application-wide singletons. Definitions are looked up
 * by type, so their order does not matter.
 */
package com.dorrabex.qualaza.contact_and_help.data.di

import com.dorrabex.qualaza.contact_and_help.data.local.daos.AftersalesServiceDao
import com.dorrabex.qualaza.contact_and_help.data.local.daos.OpportunitiesDao
import com.dorrabex.qualaza.contact_and_help.data.local.data_sources.OpportunitiesLocalDataSourceImpl
import com.dorrabex.qualaza.contact_and_help.data.remote.OpportunitiesRemoteDataSourceImpl
import com.dorrabex.qualaza.contact_and_help.data.remote.SupportCasesRemoteDataSourceImpl
import com.dorrabex.qualaza.contact_and_help.data.repository.CustomerCareRepositoryImpl
import com.dorrabex.qualaza.contact_and_help.data.repository.OpportunitiesRepositoryImpl
import com.dorrabex.qualaza.contact_and_help.data.repository.SupportCasesRepositoryImpl
import com.dorrabex.qualaza.contact_and_help.domain.local.OpportunitiesLocalDataSource
import com.dorrabex.qualaza.contact_and_help.domain.remote.OpportunitiesRemoteDataSource
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
import com.dorrabex.qualaza.contact_and_help.domain.repository.CustomerCareRepository
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet.ChooseCarBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet.ContactMeBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet.RequestsFiltersBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet.RoadSideAssistanceBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet.SelectServicesBottomSheetViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.AppointmentDetailsViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.AppointmentsViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.BookAnAppointmentViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.ContactAndHelpViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.CustomerCareViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.DealershipsViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.MyRequestsViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.RequestsSearchScreenViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SendRequestViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SupportCaseDetailsViewModel
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each viewModelOf entry builds its class from the primary constructor, resolving every parameter
 * with get() by type. A new instance is created per ViewModelStoreOwner and kept across
 * configuration changes. Any unresolvable parameter fails only when that view model is first
 * requested.
 */
val contactAndHelpModule = module {
    viewModelOf(::ContactAndHelpViewModel)
    viewModelOf(::CustomerCareViewModel)
    viewModelOf(::MyRequestsViewModel)
    viewModelOf(::RequestsFiltersBottomSheetViewModel)
    viewModelOf(::ChooseCarBottomSheetViewModel)
    viewModelOf(::SendRequestViewModel)
    viewModelOf(::DealershipsViewModel)
    viewModelOf(::SupportCaseDetailsViewModel)
    viewModelOf(::ContactMeBottomSheetViewModel)
    viewModelOf(::AppointmentsViewModel)
    viewModelOf(::BookAnAppointmentViewModel)
    viewModelOf(::AppointmentDetailsViewModel)
    viewModelOf(::SelectServicesBottomSheetViewModel)
    viewModelOf(::RoadSideAssistanceBottomSheetViewModel)
    viewModelOf(::RequestsSearchScreenViewModel)

    // singleOf creates one shared instance. bind also registers it under the interface type, so
    // callers asking for CustomerCareRepository or CustomerCareRepositoryImpl receive the same
    // object.
    singleOf(::CustomerCareRepositoryImpl) bind CustomerCareRepository::class

    // Data sources appear before repositories for readability only. Koin resolves lazily, so a
    // repository can depend on a data source declared anywhere in the loaded modules.
    singleOf(::SupportCasesRemoteDataSourceImpl) bind SupportCasesRemoteDataSource::class
    singleOf(::SupportCasesRepositoryImpl) bind SupportCasesRepository::class
    singleOf(::OpportunitiesRemoteDataSourceImpl) bind OpportunitiesRemoteDataSource::class
    singleOf(::OpportunitiesLocalDataSourceImpl) bind OpportunitiesLocalDataSource::class
    singleOf(::OpportunitiesRepositoryImpl) bind OpportunitiesRepository::class
    // The DAO is read once from the database singleton and cached. The first request fails with a
    // missing-definition error if no LamborghiniDatabase is registered in the loaded Koin modules.
    single<OpportunitiesDao> { get<LamborghiniDatabase>().opportunitiesDao }
    single<AftersalesServiceDao> { get<LamborghiniDatabase>().aftersalesServiceDao }
}
