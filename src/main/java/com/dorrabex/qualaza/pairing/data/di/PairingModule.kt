/*
 * Registers the pairing view model and data source with Koin, created on demand rather than at
 * startup.
 */
package com.dorrabex.qualaza.pairing.data.di

import com.dorrabex.qualaza.pairing.data.remote.PairingDataSourceImpl
import com.dorrabex.qualaza.pairing.domain.remote.PairingDataSource
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

val pairingModule = module(createdAtStart = false) {

    viewModelOf(::PairingViewModel)

    // One shared instance, handed out wherever the PairingDataSource interface is requested.
    singleOf(::PairingDataSourceImpl) bind PairingDataSource::class

}
