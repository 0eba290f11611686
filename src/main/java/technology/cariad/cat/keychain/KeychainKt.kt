/*
 * Adds reified JSON wrappers to Keychain and helpers for keychain entries in a
 * ContextualizedErrorContext. store and retrieve hand the lambda-taking Keychain overloads a
 * converter between the value and a JsonElement. The converter uses the serializer resolved for T
 * at the call site, so callers only name the type. The context helpers write into the receiver and
 * return that same instance so calls can be chained.
 */
package technology.cariad.cat.keychain

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import technology.cariad.cat.utility.result.Result

inline fun <reified T> Keychain.store(
    key: String,
    obj: T,
    accessibility: KeyAccessibility = KeyAccessibilityAlways(),
): Keychain.Error? {
    return store(key, obj, accessibility) {
        Json.encodeToJsonElement(
            Json.serializersModule.serializer(), it
        )
    }
}

inline fun <reified T> Keychain.retrieve(
    key: String,
    accessibility: KeyAccessibility = KeyAccessibilityAlways(),
): Result<T?, Keychain.Error> {
    return this.retrieve(key, accessibility) {
        Json.decodeFromJsonElement(
            Json.serializersModule.serializer(), it
        )
    }
}

val ContextualizedErrorContextKey.Companion.keychainKey: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("keychainKey")

/**
 * Yields null when no key was recorded or when the stored value is not a String.
 */
val ContextualizedErrorContext.keychainKey: String?
    get() = this[ContextualizedErrorContextKey.keychainKey] as? String

internal fun ContextualizedErrorContext.withKeychainKey(key: String): ContextualizedErrorContext {
    this[ContextualizedErrorContextKey.keychainKey] = key
    return this
}

/**
 * A null throwable leaves the context untouched, so callers can pass an optional cause without
 * checking it first.
 */
fun ContextualizedErrorContext.withThrowable(throwable: Throwable?): ContextualizedErrorContext {
    throwable?.let {
        this[ContextualizedErrorContextKey.underlyingError] = throwable
    }

    return this
}
