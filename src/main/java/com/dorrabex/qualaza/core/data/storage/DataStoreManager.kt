/*
 * Stores typed key-value preferences in a DataStore Preferences instance and exposes them through
 * the PreferencesManager interface. For each supported type there is a put, a one-shot get and an
 * observe function, and each builds its typed key from the raw name at the time of the call.
 * Writes run as DataStore edit transactions. One-shot reads take the first snapshot of the data
 * flow and fall back to the caller's default. Observers are launched as jobs in the shared
 * coroutineScope and stay active until the returned Cancellable is cancelled, so their callbacks
 * run on that scope's dispatcher, which is the IO dispatcher by default.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.edit
import com.dorrabex.qualaza.core.domain.storage.Cancellable
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * [DataStore] 实现的 [PreferencesManager]。
 *
 * ### 能力
 * - 类型安全的 string / int / long / float / boolean / stringSet 读写。
 * - 单次读取与观察，观察端在内部的 [coroutineScope] 中收集。
 *
 * @property dataStore 底层 DataStore Preferences 实例。
 * @property coroutineScope 用于 observe 收集的协程作用域。默认是带 [Dispatchers.IO] 的 SupervisorJob。
 */
class DataStoreManager(
    private val dataStore: DataStore<Preferences>,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : PreferencesManager {

    /**
     * The edit call suspends until the new preferences have been persisted, so a getStringOnce
     * that runs after this returns sees the value.
     */
    override suspend fun putString(key: String, value: String) {
        val k = stringPreferencesKey(key)
        dataStore.edit { it[k] = value }
    }

    /**
     * Reads the current snapshot once. A key that has never been written maps to null, which is
     * then replaced by defaultValue, so an empty store returns the default.
     */
    override suspend fun getStringOnce(key: String, defaultValue: String): String {
        val k = stringPreferencesKey(key)
        return try {
            dataStore.data.first()[k] ?: defaultValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, such as an error reading the backing file, is only printed, and
            // the caller gets defaultValue.
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * The first value the observer receives is the current one, and after that it receives one
     * value for each emission of the data flow. A missing key is delivered as defaultValue instead
     * of null.
     */
    override fun observeString(key: String, defaultValue: String, observer: (String) -> Unit): Cancellable {
        val k = stringPreferencesKey(key)
        val job = coroutineScope.launch {
            // The empty catch stops an upstream error from crashing the scope. After such an error
            // the flow completes, so the observer gets no further values even though the job is
            // not cancelled.
            dataStore.data
                .catch { }
                .map { it[k] ?: defaultValue }
                .collect { observer(it) }
        }
        // Cancelling this handle only cancels this observer's job. Because the scope uses a
        // SupervisorJob, the other observers keep running.
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    override suspend fun putInt(key: String, value: Int) {
        val k = intPreferencesKey(key)
        dataStore.edit { it[k] = value }
    }

    override suspend fun getIntOnce(key: String, defaultValue: Int): Int {
        val k = intPreferencesKey(key)
        return try {
            dataStore.data.first()[k] ?: defaultValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * Follows the same launch, map and cancel pattern as observeString, using an Int key.
     */
    override fun observeInt(key: String, defaultValue: Int, observer: (Int) -> Unit): Cancellable {
        val k = intPreferencesKey(key)
        val job = coroutineScope.launch {
            dataStore.data
                .catch { }
                .map { it[k] ?: defaultValue }
                .collect { observer(it) }
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    override suspend fun putBoolean(key: String, value: Boolean) {
        val k = booleanPreferencesKey(key)
        dataStore.edit { it[k] = value }
    }

    override suspend fun getBooleanOnce(key: String, defaultValue: Boolean): Boolean {
        val k = booleanPreferencesKey(key)
        return try {
            dataStore.data.first()[k] ?: defaultValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    override fun observeBoolean(key: String, defaultValue: Boolean, observer: (Boolean) -> Unit): Cancellable {
        val k = booleanPreferencesKey(key)
        val job = coroutineScope.launch {
            dataStore.data
                .catch { }
                .map { it[k] ?: defaultValue }
                .collect { observer(it) }
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    override suspend fun putFloat(key: String, value: Float) {
        val k = floatPreferencesKey(key)
        dataStore.edit { it[k] = value }
    }

    override suspend fun getFloatOnce(key: String, defaultValue: Float): Float {
        val k = floatPreferencesKey(key)
        return try {
            dataStore.data.first()[k] ?: defaultValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    override fun observeFloat(key: String, defaultValue: Float, observer: (Float) -> Unit): Cancellable {
        val k = floatPreferencesKey(key)
        val job = coroutineScope.launch {
            dataStore.data
                .catch { }
                .map { it[k] ?: defaultValue }
                .collect { observer(it) }
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    override suspend fun putLong(key: String, value: Long) {
        val k = longPreferencesKey(key)
        dataStore.edit { it[k] = value }
    }

    override suspend fun getLongOnce(key: String, defaultValue: Long): Long {
        val k = longPreferencesKey(key)
        return try {
            dataStore.data.first()[k] ?: defaultValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    override fun observeLong(key: String, defaultValue: Long, observer: (Long) -> Unit): Cancellable {
        val k = longPreferencesKey(key)
        val job = coroutineScope.launch {
            dataStore.data
                .catch { }
                .map { it[k] ?: defaultValue }
                .collect { observer(it) }
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    /**
     * The key type passed here only supplies the name that is matched.
     */
    override suspend fun remove(key: String) {
        dataStore.edit { prefs ->
            // Preferences 键按名称比较，因此无论存储类型如何都会移除该条目。
            prefs.remove(stringPreferencesKey(key))
        }
    }

    /**
     * Removes every entry, whatever its type, in a single transaction, so observers see one
     * emission that holds the defaults.
     */
    override suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    override suspend fun putStringSet(key: String, value: Set<String>) {
        val k = stringSetPreferencesKey(key)
        dataStore.edit { it[k] = value }
    }

    override suspend fun getStringSetOnce(key: String, defaultValue: Set<String>): Set<String> {
        val k = stringSetPreferencesKey(key)
        return try {
            dataStore.data.first()[k] ?: defaultValue
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    override fun observeStringSet(
        key: String,
        defaultValue: Set<String>,
        observer: (Set<String>) -> Unit,
    ): Cancellable {
        val k = stringSetPreferencesKey(key)
        val job = coroutineScope.launch {
            dataStore.data
                .catch { }
                .map { it[k] ?: defaultValue }
                .collect { observer(it) }
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    /**
     * Adds value to the stored set and returns the set exactly as it was written. For example,
     * with {a, b, c} stored and value b, the flag set gives {a, c, b}. Without the flag the result
     * is {a, b, c}, and a missing key gives {b}.
     */
    override suspend fun addToStringSet(key: String, value: String, moveToEndIfExists: Boolean): Set<String> {
        val k = stringSetPreferencesKey(key)
        // The empty set is only a starting value. The edit block always assigns result, and if the
        // edit fails it throws before the return line is reached.
        var result: Set<String> = emptySet()
        if (moveToEndIfExists) {
            // The store writes nothing when the new set equals the stored one, and sets ignore
            // order, so an existing value is taken out in an edit of its own, before the one below.
            dataStore.edit { prefs -> prefs[k]?.let { prefs[k] = it - value } }
        }
        // The read, the change and the write all run inside one edit transaction. If the read
        // fails, edit throws and the stored set is left as it was.
        store@ dataStore.edit { prefs ->
            val current = prefs[k]?.toMutableSet() ?: mutableSetOf()
            // toMutableSet keeps insertion order, so a value taken out above is added again last
            // in the returned set. Without the flag, an existing value keeps its place because add
            // does nothing.
            current.add(value)
            prefs[k] = current
            result = current
        }
        // The returned set is the local copy built inside the edit, not the stored value read back
        // from the store afterwards.
        return result
    }

    /**
     * Removes value from the stored set and returns the set that was written. For example,
     * removing b from {a, b} gives {a}.
     */
    override suspend fun removeFromStringSet(key: String, value: String): Set<String> {
        val k = stringSetPreferencesKey(key)
        var result: Set<String> = emptySet()
        dataStore.edit { prefs ->
            val current = prefs[k]?.toMutableSet() ?: mutableSetOf()
            current.remove(value)
            result = current
            // This line writes even when nothing changed. So removing from a key that was never
            // written stores an empty set, and a later getStringSetOnce returns that empty set
            // instead of the default.
            prefs[k] = current
        }
        return result
    }
}
