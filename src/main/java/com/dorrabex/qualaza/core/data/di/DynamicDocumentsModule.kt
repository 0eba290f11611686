/*
 * Registers one shared DynamicLegalDocumentsRepositoryImpl that callers get through the
 * DynamicLegalDocumentsRepository interface.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.dynamic_documents.DynamicLegalDocumentsRepositoryImpl
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

val dynamicDocumentsModule = module {
    // singleOf resolves every constructor parameter from Koin, so those types must be registered
    // elsewhere.
    singleOf(::DynamicLegalDocumentsRepositoryImpl){ bind<DynamicLegalDocumentsRepository>() }
}
