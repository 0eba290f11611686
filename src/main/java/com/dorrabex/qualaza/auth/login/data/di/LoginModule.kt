/*
 * Registers the login feature's two view models and its data source and repository singletons in a
 * Koin module, which builds each class by resolving its constructor parameters from the graph.
 */
package com.dorrabex.qualaza.auth.login.data.di

import com.dorrabex.qualaza.auth.login.data.remote.LoginDataSourceImpl
import com.dorrabex.qualaza.auth.login.data.repository.LoginRepositoryImpl
import com.dorrabex.qualaza.auth.login.domain.remote.LoginDataSource
import com.dorrabex.qualaza.auth.login.domain.repository.LoginRepository
import com.dorrabex.qualaza.auth.login.presentation.view_models.DebugSettingsViewModel
import com.dorrabex.qualaza.auth.login.presentation.view_models.LoginViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val loginModule = module {
    viewModelOf(::LoginViewModel)
    viewModelOf(::DebugSettingsViewModel)

    // bind also registers each singleton under its interface, so requests for LoginDataSource or
    // LoginRepository receive this one shared instance.
    singleOf(::LoginDataSourceImpl).bind<LoginDataSource>()
    singleOf(::LoginRepositoryImpl).bind<LoginRepository>()

}
