package technology.cariad.cat.telemetry.persistence

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import technology.cariad.cat.persistence.ObjectPreferencesKey
import technology.cariad.cat.persistence.getObject
import technology.cariad.cat.persistence.minusAssign
import technology.cariad.cat.persistence.objectPreferencesKey
import technology.cariad.cat.persistence.setObject
import technology.cariad.cat.telemetry.serialization.PersistableSpanData

/**
 * DataStore implementation of persistence for telemetry's spans.
 *
 * Note that a persistence operation is done every time a span is added.
 */
public class DataStoreSpanPersistence(
    context: Context,
    private val maxPersistedItemsCount: Int = DEFAULT_MAX_PERSISTED_ITEMS_COUNT
) : SpanPersistence {

    private companion object {
        @Deprecated(
            message = "This option will be passed in as an option to Telemetry components" +
                " to allow configuration in a future release."
        )
        /**
         * Default cap on how many spans are kept.
         */
        const val DEFAULT_MAX_PERSISTED_ITEMS_COUNT = 500
    }

    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Every stored entry is read as a span, and entries that don't decode are skipped. The list is
     * sorted oldest first and keeps only the newest maxPersistedItemsCount; with 502 stored and a
     * cap of 500, the two oldest are left out. Equal lists are not emitted again.
     */
    override val persistedSpansFlow: Flow<List<PersistableSpanData>> = dataStore.data
        .map { preferences: Preferences ->
            preferences.asMap().mapNotNull { entry ->
                preferences.getSpansOrNull(entry.key.name)
            }.sortedBy { it.creationTimeStamp }.takeLast(maxPersistedItemsCount)
        }.distinctUntilChanged()

    override suspend fun addSpans(spans: PersistableSpanData) {
        // The span id is the key, so re-adding an id replaces its entry rather than adding one.
        dataStore.edit { mutablePreferences ->
            mutablePreferences.setObject(
                key = spans.id.asPreferencesKey(),
                value = spans
            )

            // Remove the oldest value to avoid clogging the storage. Only entries that decode as
            // spans are counted.
            val persistedSpans = mutablePreferences.asMap().keys
                .mapNotNull { mutablePreferences.getSpansOrNull(it.name) }
                .sortedBy { it.creationTimeStamp }
            if (persistedSpans.size > maxPersistedItemsCount) {
                // Only one entry is removed per add, the one with the earliest creationTimeStamp.
                mutablePreferences -= persistedSpans.first().id.asPreferencesKey()
            }
        }
    }

    override suspend fun removeSpans(id: String) {
        dataStore.edit { mutablePreferences ->
            mutablePreferences -= id.asPreferencesKey()
        }
    }

    override suspend fun updateRetryCount(id: String, retryCount: Int) {
        dataStore.edit { mutablePreferences ->
            val key = id.asPreferencesKey()
            // If nothing for this id is found, nothing is written; otherwise only retryCount
            // changes.
            mutablePreferences.getObject(
                key = key
            )?.copy(retryCount = retryCount)?.let { newSpan ->
                mutablePreferences.setObject(key, newSpan)
            }
        }
    }

    private fun String.asPreferencesKey(): ObjectPreferencesKey<PersistableSpanData> =
        objectPreferencesKey<PersistableSpanData>(this, 1)

    // Log records share this DataStore and do not decode as spans, so their entries give null.
    private fun Preferences.getSpansOrNull(name: String): PersistableSpanData? =
        runCatching { getObject(name.asPreferencesKey()) }.getOrNull()

    override suspend fun clear() {
        // Only span entries are removed; log records in this DataStore stay.
        dataStore.edit { mutablePreferences ->
            mutablePreferences.asMap().keys
                .filter { mutablePreferences.getSpansOrNull(it.name) != null }
                .forEach { mutablePreferences -= it.name.asPreferencesKey() }
        }
    }
}
