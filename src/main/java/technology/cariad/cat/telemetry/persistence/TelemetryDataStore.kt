package technology.cariad.cat.telemetry.persistence

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The one preferences store of the app that keeps the spans and log records waiting for export.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "telemetry")
