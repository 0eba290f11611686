package com.dorrabex.qualaza.value_your_lambo.data.di

import com.dorrabex.qualaza.value_your_lambo.data.remote.ValueYourLamboDataSourceImpl
import com.dorrabex.qualaza.value_your_lambo.data.repository.ValueYourLamboRepositoryImpl
import com.dorrabex.qualaza.value_your_lambo.domain.remote.ValueYourLamboDataSource
import com.dorrabex.qualaza.value_your_lambo.domain.repository.ValueYourLamboRepository
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel

import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module for Value Your Lambo feature.
 *
 * This module provides dependency injection configuration for the Value Your Lambo feature,
 * including viewModels, singletons, and repository bindings.
 */
val valueYourLamboModule = module {

    // Presentation:
    viewModelOf(::ValueYourLamboViewModel)

    // Data:
    singleOf(::ValueYourLamboDataSourceImpl) bind ValueYourLamboDataSource::class

    // singleOf builds one shared instance and resolves each constructor parameter from Koin, so
    // every parameter type needs a definition in a loaded module. bind lets callers request the
    // domain interface.
    singleOf(::ValueYourLamboRepositoryImpl) bind ValueYourLamboRepository::class
}
