/*
 * Maps each accessibility subclass to the type string and master key prefix held by its companion.
 * Because the when is exhaustive over the sealed class, every new subclass needs a branch here.
 * nukeMasterKey uses that prefix to delete every key store alias belonging to one accessibility.
 */
package technology.cariad.cat.keychain

import java.security.KeyStore
import java.util.Collections

import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Master key prefix associated with the [KeyAccessibility].
 */
fun KeyAccessibility.masterKeyPrefix(): String =
    when (this) {
        is KeyAccessibilityAlways -> KeyAccessibilityAlways.masterKeyPrefix
        is KeyAccessibilityWhenUserAuthenticated -> KeyAccessibilityWhenUserAuthenticated.masterKeyPrefix
        is KeyAccessibilityBiometric -> KeyAccessibilityBiometric.masterKeyPrefix
    }

/**
 * Type associated with the [KeyAccessibility].
 */
fun KeyAccessibility.type(): String =
    when (this) {
        is KeyAccessibilityAlways -> KeyAccessibilityAlways.type
        is KeyAccessibilityWhenUserAuthenticated -> KeyAccessibilityWhenUserAuthenticated.type
        is KeyAccessibilityBiometric -> KeyAccessibilityBiometric.type
    }

/**
 * Removes the master key from the key store.
 */
internal fun nukeMasterKey(accessibility: KeyAccessibility, keyStore: KeyStore): Result<Unit, Keychain.Error> {
    val prefix = accessibility.masterKeyPrefix()
    return try {
        var lastResult: Result<Unit, Keychain.Error> = Success(Unit)
        // Copies the aliases into a list before any entry is deleted.
        val aliases = Collections.list(keyStore.aliases())

        aliases.forEach {
            // With prefix "a_", both "a_1" and "technology.cariad.cat.keychain.a_1" match, while
            // "ua_1" does not.
            if (it.startsWith(prefix) ||
                it.startsWith("technology.cariad.cat.keychain.$prefix")
            ) {
                val result = keyStore.nuke(it)

                // Keeps the first failure and still deletes the remaining matches; later successes
                // never overwrite it.
                if (lastResult is Success) {
                    lastResult = result
                }
            }
        }

        lastResult
    } catch (e: Exception) {
        // An exception stops the loop, so aliases not yet reached stay in the store.
        Failure(Keychain.Error.KeyStoreAccess(e))
    }
}
