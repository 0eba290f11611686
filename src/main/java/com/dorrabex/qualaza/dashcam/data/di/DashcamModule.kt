/*
 * Declares a Koin module for the dashcam feature, with two view models and one shared remote data
 * source built on the HttpClient. Each dependency is resolved with get, so creating these objects
 * fails unless DashboardRepository, MediaDownloaderUtils, CoroutineScope, MemoryRepository and
 * HttpClient are defined in a loaded module.
 */
package com.dorrabex.qualaza.dashcam.data.di

import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.dashcam.data.remote.DashcamRemoteDataSourceImpl
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.dashcam.presentation.DashcamViewModel
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation.DeleteDashcamConfirmationBottomSheetViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val dashcamModule = module {

    viewModel {
        DashcamViewModel(
            get<DashboardRepository>(),
            get<DashcamRemoteDataSource>(),
            get<MediaDownloaderUtils>(),
            get<CoroutineScope>(),
            get<MemoryRepository>()
        )
    }
    viewModel {
        DeleteDashcamConfirmationBottomSheetViewModel(
            get<DashcamRemoteDataSource>()
        )
    }
    // bind registers this single instance under the DashcamRemoteDataSource interface. Both view
    // models ask for that interface, so they receive the same instance.
    single {
        DashcamRemoteDataSourceImpl(
            get<HttpClient>()
        )
    }.bind(DashcamRemoteDataSource::class)

}
