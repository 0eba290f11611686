/*
 * Registers the credential manager repository in Koin.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.local.credential_manager.CredentialManagerRepositoryImpl
import com.dorrabex.qualaza.core.domain.local.credential_manager.CredentialManagerRepository

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Resolving CredentialManagerRepository gives one shared CredentialManagerRepositoryImpl, whose
 * constructor parameters are filled from the container.
 */
val credentialManagerModule =
    module {
        singleOf(::CredentialManagerRepositoryImpl) bind CredentialManagerRepository::class
    }
