package com.dorrabex.qualaza.pilopa.data

import com.dorrabex.qualaza.pilopa.domain.PilopaRepository
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Park assist: the repository that holds the BLE keys and car information, and the one
 * PilopaMainViewModel that the start and tutorial screens prepare and PilopaActivity then drives
 * (the activity takes it from Koin's root scope, so it must be the same instance).
 */
val pilopaModule: Module = module {
    single<PilopaRepository> { PilopaRepositoryImpl(androidContext(), get(), get(), get(), get()) }
    single { PilopaMainViewModel(get(), androidContext(), get(), get(), get(), get()) }
}
