/*
 * Wires the memories feature into Koin: view models for its screens, data sources and repositories
 * held as single instances behind their domain interfaces, and the memory DAO taken from the
 * shared database. Koin resolves each constructor argument by type when a definition is first
 * needed.
 */
package com.dorrabex.qualaza.memories.data.di

import com.google.android.gms.location.LocationServices
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.domain.memories.MemoryRecordingManager
import com.dorrabex.qualaza.memories.data.local.MemoryDao
import com.dorrabex.qualaza.memories.data.local.MemoryLocalDataSourceImpl
import com.dorrabex.qualaza.memories.data.local.MemoryTimerDataSourceImpl
import com.dorrabex.qualaza.memories.data.remote.MemoriesGoogleDriveDataSourceImpl
import com.dorrabex.qualaza.memories.data.remote.MemoriesStatisticsDataSourceImpl
import com.dorrabex.qualaza.memories.data.repositories.MemoryRecordingRepositoryImpl
import com.dorrabex.qualaza.memories.data.repositories.MemoryRepositoryImpl
import com.dorrabex.qualaza.memories.domain.local.MemoryLocalDataSource
import com.dorrabex.qualaza.memories.domain.local.MemoryTimerDataSource
import com.dorrabex.qualaza.memories.domain.remote.MemoriesGoogleDriveDataSource
import com.dorrabex.qualaza.memories.domain.remote.MemoriesStatisticsDataSource
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRecordingRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.edit_memory.EditMemoryViewModel
import com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets.DeleteMemoryConfirmationBottomSheetViewModel
import com.dorrabex.qualaza.memories.presentation.expanded_memory_map.ExpandedMemoryMapViewModel
import com.dorrabex.qualaza.memories.presentation.memories_screen.MemoriesViewModel
import com.dorrabex.qualaza.memories.presentation.record_new_memory.RecordNewMemoryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val memoriesModule = module {
    viewModelOf(::MemoriesViewModel)
    // Unlike the viewModelOf entries, this is a plain factory, so every lookup builds a new
    // instance; both arguments are resolved by type.
    factory {
        RecordNewMemoryViewModel(get(), get())
    }
    viewModelOf(::EditMemoryViewModel)
    viewModelOf(::DeleteMemoryConfirmationBottomSheetViewModel)
    viewModelOf(::ExpandedMemoryMapViewModel)
    // bind makes the one instance resolvable both by its implementation class and by the
    // interface.
    singleOf(::MemoriesGoogleDriveDataSourceImpl).bind<MemoriesGoogleDriveDataSource>()
    singleOf(::MemoryTimerDataSourceImpl).bind<MemoryTimerDataSource>()
    // Registered only under its concrete class, so consumers must request MemoryRecordingManager
    // itself.
    singleOf(::MemoryRecordingManager)
    singleOf(::MemoriesStatisticsDataSourceImpl).bind<MemoriesStatisticsDataSource>()
    singleOf(::MemoryLocalDataSourceImpl).bind<MemoryLocalDataSource>()
    singleOf(::MemoryRepositoryImpl).bind<MemoryRepository>()
    // Built by hand because the fused location client has no Koin definition. It is created once
    // from the application context, and the remaining get() calls resolve by the types of their
    // constructor positions.
    single<MemoryRecordingRepository> {
        MemoryRecordingRepositoryImpl(
            get(),
            LocationServices.getFusedLocationProviderClient(androidApplication().applicationContext),
            get(),
            get(),
            get()
        )
    }
    // LamborghiniDatabase must be registered in the Koin graph, or this lookup fails on first use.
    single<MemoryDao> { get<LamborghiniDatabase>().memoryDao }
}
