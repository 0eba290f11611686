/*
 * Builds a Koin module that creates one Preferences DataStore from a named file and wraps it in a
 * DataStoreManager, which the app receives as PreferencesManager.
 */
package com.dorrabex.qualaza.core.data.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.dorrabex.qualaza.core.data.storage.DataStoreManager
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The preferencesDataStore delegate keeps one DataStore for each process, so repeated lookups
 * reuse the same file handle.
 */
private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "lamborghini_app_preferences"
)

val dataStoreModule = module {
    single<DataStore<Preferences>> {
        androidContext().appDataStore
    }

    single<PreferencesManager> {
        // The CoroutineScope is not declared here, so another loaded module must provide one.
        DataStoreManager(
            get<DataStore<Preferences>>(),
            get<CoroutineScope>()
        )
    }
}
