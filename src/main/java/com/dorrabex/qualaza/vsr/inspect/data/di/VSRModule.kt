package com.dorrabex.qualaza.vsr.inspect.data.di

import com.dorrabex.qualaza.vsr.inspect.presentation.InspectViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin module for the VSR inspect screen.
 */
val vsrModule = module {

    // VSR ViewModel
    viewModelOf(::InspectViewModel)

}
