/*
 * Covers the object storage helpers on a preferences DataStore kept in a temp file. Objects
 * written under an objectPreferencesKey are stored as a JSON string under the key's name, with the
 * key's format version beside the data, and read back, removed and checked through the same key. A
 * migration from createObjectMigration rewrites data stored at its source version and is checked
 * against stored data at other versions. The DataStore's scope is cancelled in tearDown before its
 * directory is deleted.
 */
package technology.cariad.cat.persistence

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreObjectStorageTest {

    private val dir: File = Files.createTempDirectory("datastore").toFile()
    /**
     * SupervisorJob keeps one failing child from cancelling the others; tearDown cancels the whole
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * PreferenceDataStoreFactory requires the file extension preferences_pb.
     */
    private val dataStore = PreferenceDataStoreFactory.create(scope = scope) { File(dir, "store.preferences_pb") }

    @After
    fun tearDown() {
        scope.cancel()
        dir.deleteRecursively()
    }

    @Test
    fun objectSurvivesTheRoundTripInAVersionedEnvelope() = runBlocking {
        // Key named "counts" at format version 3.
        val key = objectPreferencesKey<Map<String, Int>>(name = "counts", currentFormatVersion = 3)

        dataStore.addOrReplaceEntry(key, mapOf("a" to 1, "b" to 2))
        assertEquals(mapOf("a" to 1, "b" to 2), dataStore.getEntry(key))

        // Reads the raw string under the same name with a plain string key, to look inside the
        // stored envelope.
        val raw = dataStore.data.first()[stringPreferencesKey("counts")]!!
        assertEquals(3, kotlinx.serialization.json.Json.parseToJsonElement(raw).jsonObject["version"]!!.jsonPrimitive.int)

        dataStore.removeEntry(key)
        assertNull(dataStore.getEntry(key))
        // After removal the key is gone from the stored preferences, not only read back as null.
        assertFalse(dataStore.data.first().contains(key))
    }

    @Test
    fun migrationRunsOnlyForDataAtItsSourceVersion() = runBlocking {
        val key = objectPreferencesKey<Int>(name = "limit", currentFormatVersion = 2)
        // Writes 5 through a version-1 key of the same name, so the stored envelope records
        // version 1.
        dataStore.edit { it.setObjectInternal(objectPreferencesKey<Int>("limit", 1, null), 5, kotlinx.serialization.serializer(), defaultJson) }

        // The step multiplies the stored number by ten: 5 becomes 50.
        val migration = key.createObjectMigration(from = 1, to = 2) { data -> JsonPrimitive(data.jsonPrimitive.int * 10) }
        val stored = dataStore.data.first()
        // The stored version 1 matches the step's source version.
        assertTrue(migration.shouldMigrate(stored))

        val migrated = migration.migrate(stored)
        // Reading through the version-2 key gives the migrated 50.
        assertEquals(50, migrated.getObject(key))
        // Data now at version 2 is not migrated again by the 1 -> 2 step.
        assertFalse(migration.shouldMigrate(migrated))
        // A stored value without a version is refused rather than silently migrated.
        val unversioned = migrated.toMutablePreferences().apply {
            // Replaces the entry with an envelope that has data but no version field.
            this[stringPreferencesKey("limit")] = buildJsonObject { put("data", 1) }.toString()
        }
        // runCatching turns the exception shouldMigrate throws into a failed result.
        assertEquals(true, runCatching { migration.shouldMigrate(unversioned) }.isFailure)
    }
}
