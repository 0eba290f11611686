/*
 * Registers the manuals feature's dependencies with Koin: five view models plus singletons for the
 * remote data source, repository, local data source and DAO. Each implementation is bound to its
 * interface so callers resolve the abstraction.
 */
package com.dorrabex.qualaza.manuals.data.di

import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.manuals.data.local.ManualsLocalDataSourceImpl
import com.dorrabex.qualaza.manuals.data.local.VirtualManualsDao
import com.dorrabex.qualaza.manuals.data.remote.ManualsDataSourceImp
import com.dorrabex.qualaza.manuals.data.repository.ManualsRepositoryImpl
import com.dorrabex.qualaza.manuals.domain.local.ManualsLocalDataSource
import com.dorrabex.qualaza.manuals.domain.remote.ManualsDataSource
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository
import com.dorrabex.qualaza.manuals.presentation.guides_and_manuals.GuidesAndManualsViewModel
import com.dorrabex.qualaza.manuals.presentation.manual_detail.ManualDetailViewModel
import com.dorrabex.qualaza.manuals.presentation.manuals_search.ManualsSearchViewModel
import com.dorrabex.qualaza.manuals.presentation.photo360.Photo360ViewModel
import com.dorrabex.qualaza.manuals.presentation.smart_guide_detail.SmartGuideDetailViewModel

import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val manualsModule = module {
    // viewModelOf fills every constructor parameter by resolving it from this graph.
    viewModelOf(::GuidesAndManualsViewModel)
    viewModelOf(::Photo360ViewModel)
    viewModelOf(::ManualDetailViewModel)
    viewModelOf(::ManualsSearchViewModel)
    viewModelOf(::SmartGuideDetailViewModel)

    // Without bind, only the concrete type would be resolvable and requests for ManualsDataSource
    // would fail.
    singleOf(::ManualsDataSourceImp) bind ManualsDataSource::class

    singleOf(::ManualsRepositoryImpl) bind ManualsRepository::class
    singleOf(::ManualsLocalDataSourceImpl) bind ManualsLocalDataSource::class
    // A lambda is used because the DAO is read from a database property, not built by a
    // constructor; resolution fails unless a LamborghiniDatabase is defined in Koin.
    single<VirtualManualsDao> { get<LamborghiniDatabase>().virtualManualsDao }
}
