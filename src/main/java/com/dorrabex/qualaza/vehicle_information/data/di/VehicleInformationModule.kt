/*
 * Wires the vehicle information feature into Koin, so screens can get their view models and the
 * data layer can be resolved by interface. Each view model is built through its constructor
 * reference, with every parameter filled from the same graph. Remote and local data sources and
 * repositories are registered as single instances under their interface types, so callers never
 * name an implementation class. Data access objects are taken from the database instance already
 * in the graph, which lets the local sources share that one database.
 */
package com.dorrabex.qualaza.vehicle_information.data.di

import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.CarCatalogueDao
import com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.CarCatalogueLocalDataSourceImpl
import com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentDao
import com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentsLocalDataSourceImpl
import com.dorrabex.qualaza.vehicle_information.data.remote.CarCatalogueRemoteDataSourceImpl
import com.dorrabex.qualaza.vehicle_information.data.remote.VehicleConfigurationRemoteDataSourceImpl
import com.dorrabex.qualaza.vehicle_information.data.remote.VehicleDocumentsRemoteDataSourceImpl
import com.dorrabex.qualaza.vehicle_information.data.repositories.CarCatalogueRepositoryImpl
import com.dorrabex.qualaza.vehicle_information.data.repositories.VehicleConfigurationRepositoryImpl
import com.dorrabex.qualaza.vehicle_information.data.repositories.VehicleDocumentsRepositoryImpl
import com.dorrabex.qualaza.vehicle_information.domain.local.CarCatalogueLocalDataSource
import com.dorrabex.qualaza.vehicle_information.domain.local.VehicleDocumentsLocalDataSource
import com.dorrabex.qualaza.vehicle_information.domain.remote.CarCatalogueRemoteDataSource
import com.dorrabex.qualaza.vehicle_information.domain.remote.VehicleConfigurationRemoteDataSource
import com.dorrabex.qualaza.vehicle_information.domain.remote.VehicleDocumentsRemoteDataSource
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer.AccessoriesCataloguePdfViewerViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent.AccessoriesDynamicContentViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.DocumentsArchiveViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.accept_document_sharing_bottom_sheet.AcceptDocumentSharingBottomSheetViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet.DocumentSharingConfirmationBottomSheetViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet.ManageAccessBottomSheetViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet.RenameFileBottomSheetViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.product_information.ProductInformationViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.YourConfigurationViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * These definitions only take effect once this module is loaded into Koin. Declaration order
 * inside the block does not matter, because Koin builds each instance when it is first requested
 * rather than when the module is read.
 */
val vehicleInformationModule = module {
    // Koin fills every constructor parameter by type, so adding a parameter whose type has no
    // definition makes resolution throw when the screen asks for the view model. Each view model
    // owner gets its own instance.
    viewModelOf(::VehicleInformationViewModel)
    viewModelOf(::YourConfigurationViewModel)
    viewModelOf(::AccessoriesCataloguePdfViewerViewModel)
    viewModelOf(::DocumentsArchiveViewModel)
    viewModelOf(::RenameFileBottomSheetViewModel)
    viewModelOf(::ManageAccessBottomSheetViewModel)
    viewModelOf(::AcceptDocumentSharingBottomSheetViewModel)
    viewModelOf(::DocumentSharingConfirmationBottomSheetViewModel)
    viewModelOf(::AccessoriesDynamicContentViewModel)
    viewModelOf(::ProductInformationViewModel)

    // A single instance is created on first request and shared by all consumers afterwards.
    // Without bind, the instance could be resolved only as the Impl type. Any constructor asking
    // for the interface would then fail.
    singleOf(::CarCatalogueRemoteDataSourceImpl) bind CarCatalogueRemoteDataSource::class
    singleOf(::CarCatalogueRepositoryImpl) bind CarCatalogueRepository::class

    // Same interface-bound singleton pairing as the catalogue entries above. A repository whose
    // constructor takes the matching remote interface gets this one shared instance.
    singleOf(::VehicleConfigurationRemoteDataSourceImpl) bind VehicleConfigurationRemoteDataSource::class
    singleOf(::VehicleConfigurationRepositoryImpl) bind VehicleConfigurationRepository::class

    singleOf(::VehicleDocumentsRemoteDataSourceImpl) bind VehicleDocumentsRemoteDataSource::class
    singleOf(::VehicleDocumentsRepositoryImpl) bind VehicleDocumentsRepository::class

    // Local sources follow the same rule: consumers depend on the interface, and one shared
    // instance backs it.
    singleOf(::CarCatalogueLocalDataSourceImpl) bind CarCatalogueLocalDataSource::class
    singleOf(::VehicleDocumentsLocalDataSourceImpl) bind VehicleDocumentsLocalDataSource::class

    // The lambda runs once, so every consumer shares the same DAO object. The database must itself
    // be resolvable here, or the first request for the DAO throws.
    single<CarCatalogueDao>{get<LamborghiniDatabase>().carCatalogueDao}

    // Built the same way as the catalogue DAO above, from the same database instance, so both DAOs
    // work against one database.
    single<VehicleDocumentDao> { get<LamborghiniDatabase>().vehicleDocumentDao }
}
