package technology.cariad.cat.keychain

import android.content.Context

import javax.crypto.Cipher

import kotlinx.serialization.json.JsonElement

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Result

/**
 * Provides access to a secure encrypted file-based keychain.
 */
interface Keychain {

    /**
     * Returns whether an object for [key] exists in the Keychain.
     */
    fun contains(key: String, accessibility: KeyAccessibility = KeyAccessibilityAlways()): Result<Boolean, Error>

    /**
     * Decrypts the given [EncryptedContent].
     */
    fun <T> decrypt(encryptedContent: EncryptedContent<T>?): Result<T?, Error>

    /**
     * Returns the [EncryptedContent] stored for [key].
     */
    fun <T> encryptedContent(
        key: String,
        accessibility: KeyAccessibility,
        instantiate: (JsonElement) -> T
    ): Result<EncryptedContent<T>?, Error>

    /**
     * Prepares a [Cipher] object for encryption.
     */
    fun encryptionCipher(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>, Error>

    /**
     * Removes all items from the keychain.
     */
    fun nuke(): Boolean

    /**
     * Deletes the object for [key] from the Keychain.
     */
    fun remove(key: String, accessibility: KeyAccessibility = KeyAccessibilityAlways()): Result<Boolean, Error>

    /**
     * Retrieves an object for [key] from the Keychain. Attempts to decrypt the object stored
     * in the Keychain using the provided key.
     */
    fun <T> retrieve(
        key: String,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
        instantiate: (JsonElement) -> T
    ): Result<T?, Error>

    /**
     * Stores an object in the Keychain. If any error occurs during encoding or encryption,
     * the encoded save will not occur. If an encoding or save error occurs, the already existing
     * value (if it exists) will remain intact.
     */
    fun <T> store(
        key: String,
        obj: T,
        accessibility: KeyAccessibility = KeyAccessibilityAlways(),
        toJson: (T) -> JsonElement,
    ): Error?

    /**
     * Stores an object in the Keychain using the given master key id and [cipher].
     */
    fun <T> storeWithMasterKeyAndCipher(
        key: String,
        obj: T,
        accessibility: KeyAccessibility,
        masterKeyId: Long,
        cipher: Cipher,
        toJson: (T) -> JsonElement,
    ): Error?

    /**
     * A sealed class of possible errors that can occur in the [Keychain] api.
     */
    sealed class Error(
        override val context: ContextualizedErrorContext
    ) : SDKError, ContextualizedError {

        // Accepts any Throwable, not only Exception, as does Serialization.
        class Decryption(
            throwable: Throwable?
        ) : Error(ContextualizedErrorContext().withThrowable(throwable))

        // The key appears both in the reason text and as structured context; the underlying
        // exception may be absent.
        class Deletion(
            key: String,
            error: Exception? = null
        ) : Error(
            ContextualizedErrorContext.withReason("Item for $key could not be removed.")
                .withKeychainKey(key)
                .withThrowable(error)
        )

        // Reason and cause are both optional, so this error can carry no detail at all.
        class Encryption(
            reason: String? = null,
            error: Exception? = null
        ) : Error(ContextualizedErrorContext.withReason(reason).withThrowable(error))

        // Wraps the cause as the underlying error rather than as a throwable, like KeyGeneration
        // and KeyStoreAccess.
        class FileAccess(e: Exception) :
            Error(ContextualizedErrorContext.withUnderlyingError(e))

        // Carries only the offending key, with no reason or cause.
        class InvalidKey(
            key: String
        ) : Error(ContextualizedErrorContext().withKeychainKey(key))

        // The cause is optional here and in ObjectDeserialization.
        class KeyDestroyed(e: Exception? = null) :
            Error(ContextualizedErrorContext().withThrowable(e))

        class KeyGeneration(
            e: Exception
        ) : Error(ContextualizedErrorContext.withUnderlyingError(e))

        // nukeMasterKey reports any exception thrown while listing or removing aliases as this
        // error.
        class KeyStoreAccess(
            e: Exception
        ) : Error(ContextualizedErrorContext.withUnderlyingError(e))

        class ObjectDeserialization(
            error: Exception? = null
        ) : Error(ContextualizedErrorContext().withThrowable(error))

        class Serialization(
            throwable: Throwable
        ) : Error(ContextualizedErrorContext().withThrowable(throwable))
    }

    companion object {
        /**
         * As an operator, invoke lets callers write Keychain(context) as if constructing the
         * interface; each call builds a new KeychainImpl.
         */
        operator fun invoke(
            context: Context
        ): Keychain {
            return KeychainImpl(context)
        }
    }
}
