/*
 * Encrypts and decrypts byte arrays with an AES-GCM key kept in the Android keystore under
 * keyAlias, creating the key on first use. encrypt and decrypt each call getKey first, which
 * returns the stored key or falls back to createKey, and then run the one shared cipher. encrypt
 * writes the cipher's IV in front of the ciphertext, and decrypt splits the first 12 bytes back
 * off as that IV. Exceptions are caught and returned as failed Results that hold a CryptoError.
 */
package technology.cariad.cat.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import technology.cariad.cat.loggerinterface.Logger

/**
 * Implementation of the [Crypto] interface for symmetric encryption with a key in the Android keystore.
 */
class SymmetricCrypto(
    private val keyAlias: String,
    private val userAuthenticationRequired: Boolean,
) : Crypto {
    /**
     * The tag associated with this class.
     */
    private val tag = "$MODULE_NAME:SymmetricCrypto"

    companion object {
        private const val ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        /**
         * Resolves to AES/GCM/NoPadding; createKey registers the same block mode and padding, and
         * the cipher can only use the key with a matching transformation.
         */
        internal const val TRANSFORMATION = "$ALGORITHM/$BLOCK_MODE/$PADDING"
    }

    /** The keystore instance that will be used to generate and retrieve the key. */
    private val keystore: KeyStore by lazy {
        // The AndroidKeyStore provider must be loaded before any lookup; null means no load
        // parameters.
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    /** The cipher used to encrypt and decrypt data. */
    private val cipher: Cipher by lazy { Cipher.getInstance(TRANSFORMATION) }

    /**
     * Synchronized because the single cipher is re-initialized on each call, and interleaved init
     * and doFinal calls from two threads would corrupt each other's state.
     */
    @Synchronized
    override fun encrypt(data: ByteArray): Result<ByteArray> {
        // map is inline, so the return inside the lambda exits encrypt with the try result
        // directly; if getKey failed, map passes its KeyError through unchanged.
        return getKey().map { key ->
            return try {
                Logger.d(tag) { "Encrypting data using [keyAlias=$keyAlias]." }
                // No IV is supplied: the key demands randomized encryption, so the provider picks
                // a fresh IV on every init and it has to be read back from cipher.iv.
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val initializationVector = cipher.iv
                val encryptedData = cipher.doFinal(data)

                Logger.d(tag) { "Successfully encrypted data using [keyAlias=$keyAlias]." }
                // For example, 5 plaintext bytes with the 12-byte IV that decrypt expects and a
                // 16-byte GCM tag give 33 bytes.
                Result.success(initializationVector + encryptedData)
            } catch (throwable: Exception) {
                Logger.e(tag, throwable) {
                    "Failed to encrypt data using [keyAlias=$keyAlias] due to an exception."
                }
                Result.failure(
                    CryptoError.PerformingCryptoError(
                        reason = "Failed to encrypt data using [keyAlias=$keyAlias]" +
                                " due to an exception.",
                        cause = throwable,
                    )
                )
            }
        }
    }

    @Synchronized
    override fun decrypt(data: ByteArray): Result<ByteArray> {
        // As in encrypt, the return inside map leaves decrypt directly, and a failed getKey is
        // passed through.
        return getKey().map { key ->
            return try {
                Logger.d(tag) { "Decrypting data using [keyAlias=$keyAlias]." }
                // Example: a 33-byte input yields a 12-byte IV and 21 bytes of ciphertext plus
                // tag. Input shorter than 12 bytes throws here and ends as a
                // PerformingCryptoError.
                val initializationVector = data.copyOfRange(0, 12)
                val encryptedData = data.copyOfRange(12, data.size)
                // The 128-bit tag length must match the tag added at encryption. A wrong key, a
                // changed byte or a mismatched length makes doFinal throw rather than return wrong
                // plaintext.
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    key,
                    GCMParameterSpec(128, initializationVector),
                )
                val decryptedDataBytes = cipher.doFinal(encryptedData)

                Logger.d(tag) { "Successfully decrypted data using [keyAlias=$keyAlias]." }
                Result.success(decryptedDataBytes)
            } catch (throwable: Exception) {
                Logger.e(tag, throwable) {
                    "Failed to decrypt data using [keyAlias=$keyAlias] due to an exception."
                }
                Result.failure(
                    CryptoError.PerformingCryptoError(
                        reason = "Failed to decrypt data using [keyAlias=$keyAlias]" +
                                " due to an exception.",
                        cause = throwable,
                    )
                )
            }
        }
    }

    /**
     * Retrieve or create the symmetric key in the keystore.
     *
     * @return The result of the retrieve or create operation.
     */
    @Synchronized
    private fun getKey(): Result<SecretKey> {
        return try {
            if (keystore.containsAlias(keyAlias)) {
                Logger.d(tag) { "Found an existing key with [keyAlias=$keyAlias]." }
                // No password is passed for the entry. An entry under this alias that is not a
                // SecretKey fails the cast and is reported as a KeyError.
                val keyEntry = keystore.getKey(keyAlias, null)
                Result.success(keyEntry as SecretKey)
            } else {
                Logger.d(tag) { "Did not find an existing key with [keyAlias=$keyAlias]." }

                // mapCatching is inline, so the return exits getKey with the new key; a failure
                // from createKey is already a KeyError and is returned as it is.
                createKey().mapCatching { key ->
                    return Result.success(key)
                }
            }
        } catch (throwable: Exception) {
            Logger.e(tag, throwable) {
                "Failed to get key with [keyAlias=$keyAlias] due to an exception."
            }
            Result.failure(
                CryptoError.KeyError(
                    reason = "Failed to get key with [keyAlias=$keyAlias].",
                    cause = throwable,
                )
            )
        }
    }

    /**
     * Create a new symmetric key in the keystore.
     *
     * @return The result of the key creation operation.
     */
    private fun createKey(): Result<SecretKey> {
        return try {
            Logger.d(tag) { "Creating a new key with [keyAlias=$keyAlias]." }

            // Generating through the AndroidKeyStore provider persists the key under keyAlias, so
            // later getKey calls find it through containsAlias.
            val keyGenerator = KeyGenerator.getInstance(ALGORITHM, "AndroidKeyStore")
            val parameterSpec = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).run {
                setBlockModes(BLOCK_MODE)
                setEncryptionPaddings(PADDING)
                setUserAuthenticationRequired(userAuthenticationRequired)
                // Makes the provider choose a random IV for each encryption, which is why encrypt
                // never passes one in.
                setRandomizedEncryptionRequired(true)
                build()
            }

            keyGenerator.init(parameterSpec)
            val key = keyGenerator.generateKey()

            // createKey is not synchronized itself; its only caller, getKey, holds the lock.
            Result.success(key)
        } catch (throwable: Exception) {
            Logger.e(tag, throwable) {
                "Failed to create a new key with [keyAlias=$keyAlias] due to an exception."
            }
            Result.failure(
                CryptoError.KeyError(
                    reason = "Failed to create a new key with [keyAlias=$keyAlias]" +
                            " due to an exception.",
                    cause = throwable,
                )
            )
        }
    }
}
