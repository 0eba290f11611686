/*
 * Registers the credentials recovery feature with Koin, so constructor parameters of the view
 * model, data source and repository resolve from the container.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.di

import com.dorrabex.qualaza.auth.credentials_recovery.data.remote.CredentialsRecoveryDataSourceImpl
import com.dorrabex.qualaza.auth.credentials_recovery.data.repository.CredentialsRecoveryRepositoryImpl
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val credentialsRecoveryModule = module {
    viewModelOf(::CredentialsRecoveryViewModel)
    // One shared instance, exposed under its interface, so requests for
    // CredentialsRecoveryDataSource receive this implementation.
    singleOf(::CredentialsRecoveryDataSourceImpl) bind CredentialsRecoveryDataSource::class
    // Repository is likewise a singleton bound to its interface.
    singleOf(::CredentialsRecoveryRepositoryImpl) bind CredentialsRecoveryRepository::class
}
