/*
 * Registers the VTS screens and service layer with Koin: each of the three view models is built by
 * viewModelOf, while the data source and repository are single shared instances exposed through
 * their interfaces.
 */
package com.dorrabex.qualaza.vts.data.di

import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceDataSource
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceDataSourceImpl
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceRepository
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceRepositoryImpl
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.pending.VTSPendingViewModel
import com.dorrabex.qualaza.vts.presentation.status.VtsStatusViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val vtsModule = module {

    viewModelOf(::VtsStatusViewModel)
    viewModelOf(::VtsActivationViewModel)
    viewModelOf(::VTSPendingViewModel)
    // singleOf builds the object by resolving its constructor parameters from loaded modules, and
    // bind lets callers request it by interface type.
    singleOf(::VTSServiceDataSourceImpl) bind VTSServiceDataSource::class
    singleOf(::VtsServiceRepositoryImpl) bind VTSServiceRepository::class

}
