package technology.cariad.cat.telemetry.persistence

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import technology.cariad.cat.persistence.ObjectPreferencesKey
import technology.cariad.cat.persistence.defaultJson
import technology.cariad.cat.persistence.getObjectInternal
import technology.cariad.cat.persistence.minusAssign
import technology.cariad.cat.persistence.objectPreferencesKey
import technology.cariad.cat.persistence.setObjectInternal
import technology.cariad.cat.telemetry.serialization.PersistableLogRecordData

/**
 * [LogRecordPersistence] implementation using [DataStore].
 *
 * @param context [Context]
 * @property maxPersistedItemsCount Maximum items in persistence; the oldest are dropped first.
 */
class DataStoreLogRecordPersistence(
    context: Context,
    private val maxPersistedItemsCount: Int = DEFAULT_MAX_PERSISTED_ITEMS_COUNT
) : LogRecordPersistence {

    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Records are sorted oldest first and capped to the newest maxPersistedItemsCount.
     * distinctUntilChanged skips emissions when a change leaves this list equal.
     */
    override val persistedLogRecordsFlow: Flow<List<PersistableLogRecordData>> =
        dataStore.data.map { preferences ->
            preferences
                .asMap()
                .mapNotNull { preferences.getLogRecordOrNull(it.key.name) }
                .sortedBy { it.creationTimeStamp }
                .takeLast(maxPersistedItemsCount)
        }
            .distinctUntilChanged()

    override suspend fun addLogRecords(logRecords: PersistableLogRecordData) {
        // The write and the trim share one edit, so they commit together.
        dataStore.edit { preferences ->
            preferences.setObjectInternal(
                key = logRecords.id.asPreferencesKey(),
                value = logRecords,
                serializer = PersistableLogRecordData.serializer(),
                json = defaultJson
            )
            // This counts only entries that decode as log records, matching the flow's list.
            val logRecordsList = preferences.asMap().keys
                .mapNotNull { preferences.getLogRecordOrNull(it.name) }
                .sortedBy { it.creationTimeStamp }
            if (logRecordsList.size > maxPersistedItemsCount) {
                // This takes the oldest record by creationTimeStamp, and only that
                // one key is removed. So each add trims at most one entry, even if the store is
                // over the limit by more.
                preferences -= logRecordsList.first().id.asPreferencesKey()
            }
        }
    }

    override suspend fun removeLogRecords(id: String) {
        dataStore.edit { preferences ->
            preferences -= id.asPreferencesKey()
        }
    }

    override suspend fun updateRetryCount(id: String, retryCount: Int) {
        dataStore.edit { preferences ->
            val preferencesKey = id.asPreferencesKey()
            // An unknown id leaves the store unchanged; no record is created.
            preferences
                .getObjectInternal(
                    key = preferencesKey,
                    serializer = PersistableLogRecordData.serializer(),
                    json = defaultJson
                )
                ?.copy(retryCount = retryCount)
                ?.let {
                    preferences.setObjectInternal(
                        key = preferencesKey,
                        value = it,
                        serializer = PersistableLogRecordData.serializer(),
                        json = defaultJson
                    )
                }
        }
    }

    internal fun String.asPreferencesKey(): ObjectPreferencesKey<PersistableLogRecordData> {
        return objectPreferencesKey(this, 1)
    }

    // Spans share this DataStore and do not decode as log records, so their entries give null.
    private fun Preferences.getLogRecordOrNull(name: String): PersistableLogRecordData? =
        runCatching {
            getObjectInternal(name.asPreferencesKey(), PersistableLogRecordData.serializer(), defaultJson)
        }.getOrNull()

    override suspend fun clear() {
        // This removes every log record key in this DataStore.
        dataStore.edit { preferences ->
            preferences.asMap().keys
                .filter { preferences.getLogRecordOrNull(it.name) != null }
                .forEach { preferences -= it.name.asPreferencesKey() }
        }
    }

    private companion object {

        const val DEFAULT_MAX_PERSISTED_ITEMS_COUNT = 500
    }
}
