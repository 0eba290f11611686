package com.dorrabex.qualaza.core.data.di

import androidx.room.Room
import com.dorrabex.qualaza.MainActivityViewModel
import com.dorrabex.qualaza.core.data.CalendarUtils
import com.dorrabex.qualaza.core.data.country.CountryRepositoryImpl
import com.dorrabex.qualaza.core.data.currency.CurrencyRepositoryImpl
import com.dorrabex.qualaza.core.data.google_drive.GoogleDriveInitializerImpl
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.currency.CurrencyRepository
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.navigation.NavBus
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module {
    // The app's own scope: it lives as long as the process, and one failed child does not cancel
    // the others.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    // One database for the process; the features' modules take their DAOs from it.
    single<LamborghiniDatabase> {
        Room.databaseBuilder(androidContext(), LamborghiniDatabase::class.java, "lamborghini_database").build()
    }

    // One bus, so events sent by MainActivity reach the screens that collect them.
    singleOf(::NavBus)
    singleOf(::WidgetsWorkersManualSynchronizationManager)

    // Built with its own Json (the constructor's default): Koin holds no Json.
    single<CountryRepository> { CountryRepositoryImpl(androidContext(), get()) }
    singleOf(::CurrencyRepositoryImpl) bind CurrencyRepository::class
    singleOf(::CalendarUtils)
    singleOf(::MediaDownloaderUtils)
    // Images and documents as base64 (documents archive, a case's attachments, memories, board diaries); nothing registered it.
    singleOf(::Base64Utils)
    // Google Drive, where memories and board diaries are kept; nothing registered it.
    singleOf(::GoogleDriveInitializerImpl) bind GoogleDriveInitializer::class

    viewModelOf(::MainActivityViewModel)
}
