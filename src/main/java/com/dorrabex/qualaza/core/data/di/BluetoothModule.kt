/*
 * Koin module that supplies one shared BluetoothDataSourceImpl, with Koin-resolved dependencies,
 * to anyone requesting BluetoothDataSource.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.local.BluetoothDataSourceImpl
import com.dorrabex.qualaza.core.domain.local.BluetoothDataSource

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val bluetoothModule =
    module {
        singleOf(::BluetoothDataSourceImpl) bind BluetoothDataSource::class
    }
