/*
 * Binds AsyncTextProviderImpl as the single AsyncTextProvider, and AsyncTextHelper receives that
 * same instance.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.presentation.text.AsyncTextHelper
import com.dorrabex.qualaza.core.presentation.text.AsyncTextProvider
import com.dorrabex.qualaza.core.presentation.text.AsyncTextProviderImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val textHelperModule = module {
    singleOf(::AsyncTextProviderImpl) bind AsyncTextProvider::class

    single { AsyncTextHelper(get<AsyncTextProvider>()) }
}
