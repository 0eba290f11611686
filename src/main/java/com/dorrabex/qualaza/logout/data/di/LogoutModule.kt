/*
 * Registers the logout data source and repository with Koin as singletons, each resolvable through
 * its domain interface.
 */
package com.dorrabex.qualaza.logout.data.di

import com.dorrabex.qualaza.logout.data.remote.LogoutDataSourceImpl
import com.dorrabex.qualaza.logout.data.repository.LogoutRepositoryImpl
import com.dorrabex.qualaza.logout.domain.remote.LogoutDataSource
import com.dorrabex.qualaza.logout.domain.repository.LogoutRepository
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val logoutModule = module {
    singleOf(::LogoutDataSourceImpl).bind<LogoutDataSource>()
    // Koin fills the repository's constructor from the LogoutDataSource binding above.
    singleOf(::LogoutRepositoryImpl).bind<LogoutRepository>()
}
