/*
 * Keeps the chosen language code and one label map per language in preferences. The language can
 * be read once or observed as a stream. Each label map is stored as a JSON string under a key
 * built from its language code, and a blank stored value means no labels have been saved.
 */
package com.dorrabex.qualaza.core.data.phrase

import com.dorrabex.qualaza.core.domain.phrase.LocalTranslationsDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class LocalTranslationsDataSourceImpl(
    private val prefs: PreferencesManager,
    private val json: Json = Json { ignoreUnknownKeys = true }
) : LocalTranslationsDataSource {

    companion object {
        private const val KEY_CURRENT_LANGUAGE = "pref_current_language"
        /**
         * Returned by both the one-shot read and the observed stream whenever no language has been
         * saved yet.
         */
        private const val DEFAULT_ISO = "en"
    }

    override suspend fun loadCurrentLanguage(): String = prefs.getStringOnce(
        key = KEY_CURRENT_LANGUAGE,
        defaultValue = DEFAULT_ISO
    )

    override fun observeCurrentLanguage(): Flow<String> = callbackFlow {
        // Each preference change is pushed into the flow with trySend, which does not suspend
        // inside the callback.
        val cancellable = prefs.observeString(KEY_CURRENT_LANGUAGE, DEFAULT_ISO) {
            trySend(it).isSuccess
        }
        // callbackFlow requires awaitClose; it also cancels the preference listener when the
        // collector stops.
        awaitClose { cancellable.cancel() }
    }

    override suspend fun saveCurrentLanguage(iso: String) {
        prefs.putString(KEY_CURRENT_LANGUAGE, iso)
    }

    // For iso "fr" the key is "pref_labels_fr"; a missing, empty or whitespace-only value yields
    // null instead of an empty map.
    override suspend fun loadLabels(iso: String): Map<String, String>? {
        val raw = prefs.getStringOnce(
            key = "pref_labels_$iso",
            defaultValue = ""
        ).ifBlank { null }

        // Malformed stored JSON makes decodeFromString throw rather than return null.
        return raw?.let { json.decodeFromString<Map<String, String>>(it) }
    }

    override suspend fun saveLabels(iso: String, labels: Map<String, String>) {
        prefs.putString("pref_labels_$iso", json.encodeToString(MapSerializer, labels))
    }

    // This private object shadows the library MapSerializer inside the class, so the save call
    // encodes with it.
    private object MapSerializer : KSerializer<Map<String, String>> by MapSerializer(
        String.serializer(),
        String.serializer()
    )
}
