package technology.cariad.cat.persistence

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.serializer

/**
 *  Returns the current value of the data stored in this DataStore.
 *
 * The data read is represented as a Flow. Flows can either be collected
 * on-demand in order to get the current state of the data on-disk, or they
 * can be collected repeatedly in order to receive notifications whenever
 * the data is changed.
 *
 * To get the current state of the data on disk, use [Flow.first].
 */
suspend fun <T> DataStore<T>.read(): T =
    data.first()

internal suspend inline fun <reified T : Any> DataStore<Preferences>.getEntry(key: ObjectPreferencesKey<T>): T? {
    // Null when the data flow completes without emitting anything.
    return data.firstOrNull()?.getObjectInternal(
        key = key,
        serializer = serializer<T>(),
        json = defaultJson
    )
}

internal suspend inline fun <reified T : Any> DataStore<Preferences>.addOrReplaceEntry(key: ObjectPreferencesKey<T>, value: T) {
    // The serializer is resolved from the reified T at each call site, which is why these
    // functions are inline.
    edit { store ->
        store.setObjectInternal(
            key = key,
            value = value,
            serializer = serializer<T>(),
            json = defaultJson
        )
    }
}

internal suspend inline fun <reified T : Any> DataStore<Preferences>.removeEntry(key: ObjectPreferencesKey<T>) {
    edit { store ->
        if (store.contains(key)) {
            val serializer = serializer<T>()
            val json = defaultJson
            val storedData = store.remove(key.keyDelegate)
            // The removed value is decrypted and deserialized, but not returned
            runCatching {
                val decryptedData = key.crypto?.decrypt(storedData)?.getOrThrow() ?: storedData
                // A decrypt or deserialization failure is ignored, so the edit completes and
                // the entry is removed.
                deserialize(decryptedData, serializer, json)
            }
        }
    }
}

suspend inline fun DataStore<Preferences>.clear() {
    edit { store ->
        store.clear()
    }
}
