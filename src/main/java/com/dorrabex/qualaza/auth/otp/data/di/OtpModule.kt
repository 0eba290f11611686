/*
 * Registers the OTP feature with Koin. The view model is declared through viewModelOf. The data
 * source and repository are singletons that can be requested by their domain interfaces.
 */
package com.dorrabex.qualaza.auth.otp.data.di

import com.dorrabex.qualaza.auth.otp.data.remote.OtpDataSourceImpl
import com.dorrabex.qualaza.auth.otp.data.repository.OtpRepositoryImpl
import com.dorrabex.qualaza.auth.otp.domain.remote.OtpDataSource
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.auth.otp.presentation.view_models.OtpViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val otpModule = module {
    viewModelOf(::OtpViewModel)

    // singleOf builds one shared instance and fills its constructor parameters from the graph.
    // bind makes requests for OtpDataSource resolve to that instance.
    singleOf(::OtpDataSourceImpl) bind OtpDataSource::class

    singleOf(::OtpRepositoryImpl) bind OtpRepository::class
}
