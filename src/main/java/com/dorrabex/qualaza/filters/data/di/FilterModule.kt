/*
 * Registers a Koin module that builds a new FilterBottomSheetViewModel through Koin's view model
 * factory.
 */
package com.dorrabex.qualaza.filters.data.di

import com.dorrabex.qualaza.filters.presentation.FilterBottomSheetViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val filterModule = module {
    viewModel { FilterBottomSheetViewModel() }
}
