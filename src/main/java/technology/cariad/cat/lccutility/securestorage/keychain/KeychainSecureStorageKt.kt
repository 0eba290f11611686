/*
 * Provides extension helpers for KeychainSecureStorage. nuke forwards to the wrapped keychain.
 * asSecureStorageError converts each Keychain.Error kind into a SecureStorage.Error that carries
 * the key, a message built from the error context's reason, and the underlying throwable.
 */
package technology.cariad.cat.lccutility.securestorage.keychain

import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.lccutility.securestorage.SecureStorage
import technology.cariad.cat.utility.error.reason
import technology.cariad.cat.utility.error.underlyingThrowable

fun KeychainSecureStorage.nuke() = keychain.nuke()

/**
 * Four error kinds map to matching SecureStorage types, and the other six collapse into Other.
 * Other names the runtime class: for example, a KeyStoreAccess error gives the message
 * "KeyStoreAccess occurred: " followed by the reason. Because this when is an expression, it must
 * cover every Keychain.Error subtype, so a new subtype needs its own branch here.
 */
internal fun Keychain.Error.asSecureStorageError(key: String) = when (this) {
    is Keychain.Error.Decryption -> SecureStorage.Error.Decryption(
        key = key,
        message = "Keychain.Error.Decryption occurred: ${context.reason}",
        cause = underlyingThrowable
    )
    is Keychain.Error.Encryption -> SecureStorage.Error.Encryption(
        key = key,
        message = "Keychain.Error.Encryption occurred: ${context.reason}",
        cause = underlyingThrowable
    )
    is Keychain.Error.Serialization -> SecureStorage.Error.Serialization(
        key = key,
        message = "Keychain.Error.Serialization occurred: ${context.reason}",
        cause = underlyingThrowable
    )
    is Keychain.Error.ObjectDeserialization -> SecureStorage.Error.Deserialization(
        key = key,
        message = "Keychain.Error.ObjectDeserialization occurred: ${context.reason}",
        cause = underlyingThrowable
    )
    is Keychain.Error.InvalidKey,
    is Keychain.Error.KeyDestroyed,
    is Keychain.Error.KeyStoreAccess,
    is Keychain.Error.FileAccess,
    is Keychain.Error.Deletion,
    is Keychain.Error.KeyGeneration -> SecureStorage.Error.Other(
        key = key,
        message = "${javaClass.simpleName} occurred: ${context.reason}",
        cause = underlyingThrowable
    )
}
