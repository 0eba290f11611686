/*
 * Keeps each preference in its own file inside a per-cacheName folder under the app's cache
 * directory, with the value wrapped in a JSON object under that same key. The typed put methods
 * build a JSONObject and hand it to write, and the typed getters get one back from read and pull
 * the value out. Both file paths, plus clear, run on the IO dispatcher under one mutex. The folder
 * is resolved lazily the first time any of them asks for a file. A missing file, a failed read or
 * content that does not parse makes every getter return its default.
 */
package technology.cariad.cat.utility.android.preferencedelegate

import android.content.Context

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.doubleOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.preferencedelegate.PreferenceManager

/**
 * A cache for persisting and restoring items in files of the app's cache directory.
 *
 * Writing in the cache will override a value on same key in the cache (no warning).
 *
 * @param context A context object
 * @param cacheName String unique name for the cache that will be used for storing of the values.
 */
class CacheFilePreferenceManager(private val context: Context, private val cacheName: String) :
    PreferenceManager {

    /**
     * Serialises reads, writes and clear within this instance, and because getCacheFile runs
     * inside it, only one caller at a time can set up the folder.
     */
    private val mutex = Mutex()
    /**
     * Assigned on the first getCacheFile call, and after that the folder's existence is never
     * checked again.
     */
    internal lateinit var fileCacheFolder: File

    /**
     * Returns the file named exactly after cacheKey inside the cache folder, without checking
     * whether that file exists.
     */
    private suspend fun getCacheFile(cacheKey: String): File {
        if (!::fileCacheFolder.isInitialized) {
            withContext(Dispatchers.IO) {
                fileCacheFolder = File(
                    context.cacheDir,
                    "technology.cariad.cat.utility.android.preferences.${cacheName}"
                )
                if (fileCacheFolder.exists() && fileCacheFolder.isDirectory) {
                    return@withContext
                }
                // A failed mkdir is only logged. Later writes then fail with an IOException that
                // write logs, and reads find no file and return null.
                if (!fileCacheFolder.mkdir()) {
                    L.w(MODULE_NAME) { "getCacheFile(): Could not create cache folder ${fileCacheFolder.absoluteFile}." }
                }
            }
        }

        return File(fileCacheFolder, cacheKey)
    }

    /**
     * Yields null for a missing file, an I/O error or content that is not a JSON object, and
     * callers treat null as "use the default".
     */
    private suspend fun read(key: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            // Returning from inside withLock still releases the lock, because withLock unlocks in
            // a finally block.
            mutex.withLock {
                try {
                    val file = getCacheFile(key)
                    if (!file.exists()) {
                        return@withContext null
                    }

                    BufferedReader(
                        InputStreamReader(
                            FileInputStream(file),
                            Charsets.UTF_8
                        )
                    ).use { bufferedReader ->
                        // Updates the last modified timestamp on every read
                        file.setLastModified(System.currentTimeMillis())

                        // Content that does not parse is caught below and becomes null.
                        return@withContext JSONObject(bufferedReader.readText())
                    }
                } catch (e: IOException) {
                    return@withContext null
                } catch (e: JSONException) {
                    return@withContext null
                }
            }
        }
    }

    /**
     * Replaces the whole file content. An IOException is only logged, so the caller cannot tell
     * that the value was not stored.
     */
    private suspend fun write(key: String, jsonObject: JSONObject) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    val file = getCacheFile(key)
                    file.writeText(jsonObject.toString(), Charsets.UTF_8)
                } catch (e: IOException) {
                    L.w(e) { "write(): Failed to add to cache the key: $key " }
                }
            }
        }
    }

    override suspend fun getString(key: String, defaultValue: String?): String? {
        // For example, if nothing was ever stored for "name", read returns null and
        // getString("name", "x") returns "x".
        val json = read(key) ?: return defaultValue
        val value = json.stringOrNull(key)
        // The default also applies when the file exists but stringOrNull gives null for this key.
        return value ?: defaultValue
    }

    override suspend fun getInt(key: String, defaultValue: Int?): Int? {
        val json = read(key) ?: return defaultValue
        val value = json.intOrNull(key)
        return value ?: defaultValue
    }

    override suspend fun getDouble(key: String, defaultValue: Double?): Double? {
        val json = read(key) ?: return defaultValue
        val value = json.doubleOrNull(key)
        return value ?: defaultValue
    }

    override suspend fun getBoolean(key: String, defaultValue: Boolean?): Boolean? {
        val json = read(key) ?: return defaultValue
        val value = json.booleanOrNull(key)
        return value ?: defaultValue
    }

    override suspend fun <T> get(
        key: String,
        defaultValue: T?,
        instantiate: (jsonObject: JSONObject) -> T
    ): T? where T : JSONSerializable {
        // The object is built by the caller's instantiate function from the JSON stored under this
        // key.
        val json = read(key) ?: return defaultValue
        return json.getOrNull(key, instantiate = instantiate) ?: defaultValue
    }

    override suspend fun put(key: String, value: String) {
        // Each put starts from a new empty JSONObject, so whatever the key's file held before is
        // replaced, not merged.
        write(key, JSONObject().encode(value, key))
    }

    override suspend fun put(key: String, value: Int) {
        write(key, JSONObject().encode(value, key))
    }

    override suspend fun put(key: String, value: Double) {
        write(key, JSONObject().encode(value, key))
    }

    override suspend fun put(key: String, value: Boolean) {
        write(key, JSONObject().encode(value, key))
    }

    override suspend fun put(key: String, jsonSerializable: JSONSerializable) {
        write(key, JSONObject().encode(jsonSerializable, key))
    }

    /**
     * Deletes every stored key of this cache at once, holding the same lock as read and write.
     */
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Resolves the folder on first use, then empties it and creates it again.
                getCacheFile(cacheName)
                fileCacheFolder.deleteRecursively()
                // Recreating the folder matters because getCacheFile will not create it again once
                // fileCacheFolder is set. Without this step, later writes would fail.
                fileCacheFolder.mkdir()
            }
        }
    }
}
