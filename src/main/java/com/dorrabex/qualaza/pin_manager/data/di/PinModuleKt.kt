/*
 * Koin module that registers the PIN view models through the viewModel DSL, so each instance is
 * tied to the lifecycle of its Android ViewModel owner.
 */
@file:JvmName("PinModuleKt")

package com.dorrabex.qualaza.pin_manager.data.di

import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.pin_manager.presentation.pin_operations.PinViewModel
import com.dorrabex.qualaza.pin_manager.presentation.see_pin.SeePinViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val pinModule = module {
    viewModel {
        // get resolves the repository from the Koin graph; a module that provides it must be
        // loaded, or creating this view model fails at runtime.
        PinViewModel(
            connectivityRepository = get<ConnectivityRepository>()
        )
    }
    viewModel {
        SeePinViewModel()
    }
}
