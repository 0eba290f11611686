/*
 * Stores typed objects in DataStore preferences as JSON strings under an ObjectPreferencesKey.
 * Writing wraps the encoded value in an envelope holding the key's format version and the data,
 * encrypts the whole string when the key has a Crypto, and saves it under the key's string
 * preference. Reading and removing reverse this: decrypt if needed, parse the envelope, then
 * decode only the data field. The inline reified entry points resolve a serializer for T at the
 * call site.
 */
package technology.cariad.cat.persistence

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import technology.cariad.cat.keystore.Crypto

/**
 * Field names of the stored envelope; changing them makes earlier stored strings unreadable.
 */
internal const val KEY_VERSION = "version"
internal const val KEY_DATA = "data"

/**
 * encodeDefaults writes properties even when they equal their defaults, and ignoreUnknownKeys lets
 * stored data with fields the class no longer has still decode.
 */
internal val defaultJson = Json {
    encodeDefaults = true
    ignoreUnknownKeys = true
}

/**
 * Reads a serializable object from the saved preferences.
 */
internal inline fun <reified T> Preferences.getObject(
    key: ObjectPreferencesKey<T>,
    serializer: KSerializer<T> = serializer<T>(),
    json: Json = defaultJson
): T? {
    return getObjectInternal(key, serializer, json)
}

/**
 * Saves a serializable object to the preferences.
 */
internal inline fun <reified T> MutablePreferences.setObject(
    key: ObjectPreferencesKey<T>,
    value: T,
    serializer: KSerializer<T> = serializer<T>(),
    json: Json = defaultJson
) {
    setObjectInternal(key, value, serializer, json)
}

/**
 * Checks only that the raw string entry exists, without decrypting or parsing it.
 */
internal inline fun Preferences.contains(key: ObjectPreferencesKey<*>): Boolean {
    return contains(key.keyDelegate)
}

internal inline operator fun MutablePreferences.minusAssign(key: ObjectPreferencesKey<*>) {
    minusAssign(key.keyDelegate)
}

/**
 * Removes the key and value from the preferences and returns the value that it previously held.
 */
internal inline fun <reified T> MutablePreferences.removeObject(
    key: ObjectPreferencesKey<T>,
    serializer: KSerializer<T> = serializer<T>(),
    json: Json = defaultJson
): T? {
    val preferencesKey = key.keyDelegate
    val serialized = remove(preferencesKey)
    // The entry is removed before decoding, so it is gone even if decryption or decoding then
    // throws.
    return if (key.crypto != null) {
        // A decrypt failure is rethrown by getOrThrow rather than turned into null.
        val decrypted = key.crypto.decrypt(serialized).getOrThrow()
        deserialize(decrypted, serializer, json)
    } else {
        deserialize(serialized, serializer, json)
    }
}

internal fun <T> objectPreferencesKey(
    name: String,
    currentFormatVersion: Int,
    crypto: Crypto? = null,
): ObjectPreferencesKey<T> {
    return ObjectPreferencesKey(name, currentFormatVersion, crypto)
}

@Suppress("UNCHECKED_CAST")
internal fun <T> Preferences.getObjectInternal(
    key: ObjectPreferencesKey<T>,
    serializer: KSerializer<T>,
    json: Json
): T? {
    // An absent key gives null; a present but undecodable entry throws instead.
    val serialized = get(key.keyDelegate) ?: return null

    return if (key.crypto != null) {
        val decrypted = key.crypto.decrypt(serialized).getOrThrow()
        deserialize(decrypted, serializer, json)
    } else {
        deserialize(serialized, serializer, json)
    }
}

/**
 * For the stored string {"version":2,"data":5}, this returns 5 decoded with the given serializer;
 * the version is not read.
 */
internal fun <T> deserialize(serialized: String, serializer: KSerializer<T>, json: Json): T {
    val jsonElement = json.decodeFromString<JsonElement>(serialized)
    val data = jsonElement.jsonObject[KEY_DATA]
        ?: error("Key $KEY_DATA should never be missing in $jsonElement!")
    return json.decodeFromJsonElement(serializer, data)
}

// Stores the value as string data, wrapped in a json object together with
// the key's format version.
internal fun <T> MutablePreferences.setObjectInternal(
    key: ObjectPreferencesKey<T>,
    value: T,
    serializer: KSerializer<T>,
    json: Json
) {
    // For version 2 and an Int value of 5, this builds {"version":2,"data":5}.
    val objectToSerialize = buildJsonObject {
        put(KEY_VERSION, key.currentFormatVersion)
        put(KEY_DATA, json.encodeToJsonElement(serializer, value))
    }
    val updatedValue = json.encodeToString(objectToSerialize)

    // The whole envelope is encrypted, version included, so reading must decrypt before any JSON
    // parsing.
    if (key.crypto != null) {
        val encrypted = key.crypto.encrypt(updatedValue).getOrThrow()
        set(key.keyDelegate, encrypted)
    } else {
        set(key.keyDelegate, updatedValue)
    }
}
