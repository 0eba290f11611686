/*
 * Key-value preference storage with suspending typed writes, removal and clearing, suspending
 * one-time reads, and per-key callbacks that return a Cancellable. Int, Long, Float, Boolean,
 * String and string-set values each have a put, a one-time get and an observe method, and string
 * sets also have add and remove helpers that return a Set.
 */
package com.dorrabex.qualaza.core.domain.storage

interface PreferencesManager {
    // --- Individual Operations ---
    suspend fun putInt(
        key: String,
        value: Int,
    )

    suspend fun putLong(
        key: String,
        value: Long,
    )

    suspend fun putFloat(
        key: String,
        value: Float,
    )

    suspend fun putBoolean(
        key: String,
        value: Boolean,
    )

    suspend fun putString(
        key: String,
        value: String,
    )

    suspend fun putStringSet(
        key: String,
        value: Set<String>,
    )

    suspend fun remove(key: String)

    suspend fun clear()

    // --- One-time Getters ---
    suspend fun getIntOnce(
        key: String,
        defaultValue: Int = 0,
    ): Int

    /**
     * Scalar getters default to zero or false when no default is passed, but the string-set getter
     * requires one.
     */
    suspend fun getLongOnce(
        key: String,
        defaultValue: Long = 0L,
    ): Long

    suspend fun getFloatOnce(
        key: String,
        defaultValue: Float = 0f,
    ): Float

    suspend fun getBooleanOnce(
        key: String,
        defaultValue: Boolean = false,
    ): Boolean

    suspend fun getStringOnce(
        key: String,
        defaultValue: String = "",
    ): String

    suspend fun getStringSetOnce(
        key: String,
        defaultValue: Set<String>,
    ): Set<String>

    /**
     * Returns a Set along with the write, and moveToEndIfExists has no default, so every caller
     * must choose it.
     */
    suspend fun addToStringSet(
        key: String,
        value: String,
        moveToEndIfExists: Boolean,
    ): Set<String>

    suspend fun removeFromStringSet(
        key: String,
        value: String,
    ): Set<String>

    // --- Reactive Listeners ---
    fun observeInt(
        key: String,
        defaultValue: Int = 0,
        observer: (Int) -> Unit,
    ): Cancellable

    /**
     * Listeners take plain callbacks rather than flows, and the returned Cancellable is the only
     * handle the caller keeps.
     */
    fun observeLong(
        key: String,
        defaultValue: Long = 0L,
        observer: (Long) -> Unit,
    ): Cancellable

    fun observeFloat(
        key: String,
        defaultValue: Float = 0f,
        observer: (Float) -> Unit,
    ): Cancellable

    fun observeBoolean(
        key: String,
        defaultValue: Boolean = false,
        observer: (Boolean) -> Unit,
    ): Cancellable

    fun observeString(
        key: String,
        defaultValue: String = "",
        observer: (String) -> Unit,
    ): Cancellable

    /**
     * As with getStringSetOnce, the default set must be passed explicitly.
     */
    fun observeStringSet(
        key: String,
        defaultValue: Set<String>,
        observer: (Set<String>) -> Unit,
    ): Cancellable
}
