/*
 * Builds a DataStore migration for one stored object. The object's string value is a JSON envelope
 * that holds a version number and a data element. shouldMigrate decodes the envelope and accepts
 * it only at version from. migrate passes the inner data to the caller's function and writes a new
 * envelope stamped with version to. cleanUp does nothing.
 */
package technology.cariad.cat.persistence

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun ObjectPreferencesKey<*>.createObjectMigration(
    json: Json = defaultJson,
    from: Int,
    to: Int,
    migrate: suspend (data: JsonElement) -> JsonElement
): DataMigration<Preferences> = object : DataMigration<Preferences> {
    override suspend fun cleanUp() = Unit

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        // An absent entry means there is nothing to migrate, so no decoding happens.
        val stringData = currentData[this@createObjectMigration.keyDelegate] ?: return false
        val data = json.decodeFromString<JsonElement>(stringData)
        // An envelope without an integer version throws here instead of being skipped.
        val version = data.jsonObject[KEY_VERSION]?.jsonPrimitive?.int
            ?: throw IllegalStateException("Key version should never be missing in $data!")
        // Example: with from = 1 and to = 2, only version 1 migrates. With from = 2 and to = 2,
        // nothing ever migrates because version < to fails.
        return version == from && version < to
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        // The entry is read again because it may have changed since shouldMigrate.
        val stringData = currentData[this@createObjectMigration.keyDelegate] ?: return currentData
        val data = json.decodeFromString<JsonElement>(stringData)
        val migratedData = migrate(
            data.jsonObject[KEY_DATA]
                ?: throw IllegalStateException("Key data should never be missing in $data!")
        )

        // All other preferences are copied unchanged, and only this key's value is replaced.
        return currentData.toMutablePreferences().apply {
            this[this@createObjectMigration.keyDelegate] = json.encodeToString(
                buildJsonObject {
                    put(KEY_VERSION, to)
                    put(KEY_DATA, migratedData)
                }
            )
        }
    }
}

/**
 * Puts every entry of jsonObject into the builder, and put overwrites any key that is already
 * present.
 */
fun JsonObjectBuilder.copyFrom(jsonObject: JsonObject) {
    jsonObject.forEach { (key, value) ->
        put(key, value)
    }
}
