/*
 * Koin module that registers one shared AccessTokenRepositoryImpl, its constructor arguments
 * resolved by Koin, as AccessTokenRepository.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.repository.AccessTokenRepositoryImpl
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val accessTokenModule =
    module {
        singleOf(::AccessTokenRepositoryImpl) bind AccessTokenRepository::class
    }
