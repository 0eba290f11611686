/*
 * Creates and finds AES-256 master keys in a KeyStore and prepares AES/CTR/NoPadding ciphers with
 * them. Each master key lives under "technology.cariad.cat.keychain." plus the accessibility's
 * prefix and a numeric id, which is the millisecond timestamp at which the key was generated. The
 * encryption path returns that id with the cipher so that decryption can later look up the same
 * key. Encryption uses the key with the highest id and generates a new one when that key is
 * unusable or permanently invalidated. Decryption only looks up the exact id it is given. Both
 * entry points return failures as Results carrying Keychain.Error.
 */
package technology.cariad.cat.keychain

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kotlin.Pair
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The key generator factory can be replaced by the caller, and by default it uses
 * KeyGenerator.getInstance.
 */
class CryptoProvider(
    private val keyStore: KeyStore,
    private val getKeyGenerator: (
        String,
        Provider
    ) -> KeyGenerator = { algorithm, provider ->
        KeyGenerator.getInstance(algorithm, provider)
    }
) {
    // 16 bytes, the AES block size and the IV length CTR mode uses.
    internal val cipherIVLength: Int = 16

    // Returns the master key id alongside the cipher. A KeyPermanentlyInvalidatedException
    // triggers one retry with a freshly generated key, and every other exception becomes
    // Keychain.Error.Encryption.
    internal fun getEncryptionCipherInstance(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>,
        Keychain.Error> {
        return try {
            val cipher = cipher()
            try {
                initEncryptionCipher(encryptionMasterKey(accessibility), cipher)
            } catch (e: Exception) {
                if (e is KeyPermanentlyInvalidatedException) {
                    try {
                        val regenerationResult = regenerateMasterKey(accessibility)
                        // The retry uses a fresh Cipher rather than the one whose init just
                        // failed.
                        val cipher = cipher()
                        initEncryptionCipher(regenerationResult, cipher)
                    } catch (e: Exception) {
                        Failure(Keychain.Error.Encryption(error = e))
                    }
                } else {
                    Failure(Keychain.Error.Encryption(error = e))
                }
            }
        } catch (e: Exception) {
            Failure(Keychain.Error.Encryption(error = e))
        }
    }

    private fun initEncryptionCipher(
        masterKeyPairResult: Result<Pair<Long, SecretKey>, Keychain.Error>,
        encryptCipherInstance: Cipher
    ): Result<Pair<Long, Cipher>, Keychain.Error> {
        return when (masterKeyPairResult) {
            is Success -> {
                // No IV is passed because randomized encryption is required, so the cipher
                // generates its own IV, which must be read from the cipher afterwards.
                encryptCipherInstance.init(Cipher.ENCRYPT_MODE, masterKeyPairResult.result.second)
                Success(Pair(masterKeyPairResult.result.first, encryptCipherInstance))
            }
            is Failure -> {
                // A key lookup or generation failure keeps its own error instead of being wrapped
                // as Encryption.
                masterKeyPairResult.convert()
            }
        }
    }

    internal fun getDecryptionCipherInstance(
        accessibility: KeyAccessibility,
        masterKeyId: Long,
        initializationVector: ByteArray
    ): Result<Cipher, Keychain.Error> {
        return try {
            // The IV must be the one produced at encryption time, and a wrong length makes init
            // throw, which is reported as Decryption.
            val iv = IvParameterSpec(initializationVector)
            val cipher = cipher()
            // The key is found only by the exact id given, and unlike encryption no new key is
            // generated here.
            val result = decryptionMasterKey(accessibility, masterKeyId)
            when (result) {
                is Success -> {
                    cipher.init(Cipher.DECRYPT_MODE, result.result, iv)
                    Success(cipher)
                }
                is Failure -> {
                    result.convert()
                }
            }
        } catch (e: Exception) {
            Failure(Keychain.Error.Decryption(e))
        }
    }

    internal fun isMasterKeyValid(accessibility: KeyAccessibility, masterKeyId: Long): Boolean {
        // True only when the alias resolves to a key that is not destroyed, while a failed lookup
        // or a missing key gives false.
        val alias = "technology.cariad.cat.keychain.${accessibility.masterKeyPrefix()}$masterKeyId"
        val result = keyStore.secretKey(alias)

        if (result is Success) {
            val key = result.result
            if (key != null) {
                if (!key.isDestroyed) {
                    return true
                }
            }
        }

        return false
    }

    internal fun regenerateMasterKey(
        accessibility: KeyAccessibility
    ): Result<Pair<Long, SecretKey>, Keychain.Error> {
        return try {
            val masterKeyPrefix = accessibility.masterKeyPrefix()
            // The timestamp becomes both the alias suffix and the returned id, e.g. 1234 yields
            // alias "technology.cariad.cat.keychain.<prefix>1234" and id 1234.
            val localTimestamp = System.currentTimeMillis()
            val alias = "technology.cariad.cat.keychain.$masterKeyPrefix${localTimestamp}"
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setKeySize(256)
                // CTR without padding must match the transformation in cipher(), otherwise init
                // fails.
                setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                // Forces a new random IV for each encryption, which is why initEncryptionCipher
                // passes none.
                setRandomizedEncryptionRequired(true)
                // The accessibility adjusts the builder before build, so its settings apply to the
                // new key.
                accessibility.updateKeyGenSpec(this)
            }
            // Generating with the key store's own provider stores the key there under the alias,
            // where encryptionMasterKey and decryptionMasterKey later find it.
            val keyGenerator = getKeyGenerator(KeyProperties.KEY_ALGORITHM_AES, keyStore.provider)
            keyGenerator.init(keyGenParameterSpec.build())
            Success(Pair(localTimestamp, keyGenerator.generateKey()))
        } catch (e: Exception) {
            Failure(Keychain.Error.KeyGeneration(e))
        }
    }

    internal fun encryptionMasterKey(accessibility: KeyAccessibility): Result<Pair<Long, SecretKey>, Keychain.Error> {
        val aliasIdentifier = "technology.cariad.cat.keychain.${accessibility.masterKeyPrefix()}"

        // A suffix that is not a number ranks lowest, e.g. the suffixes "5", "12" and "x" select
        // "12".
        val bestMasterKeyAlias = try {
            // Takes the match with the highest numeric id, which is the most recently generated key.
            keyStore.aliases().toList().filter {
                it.startsWith(aliasIdentifier)
            }.maxByOrNull { it.replace(aliasIdentifier, "").toLongOrNull() ?: Long.MIN_VALUE }
        } catch (e: Exception) {
            // If the aliases cannot be listed, a new key is generated instead of failing.
            return regenerateMasterKey(accessibility)
        }

        bestMasterKeyAlias?.let { masterKeyAlias ->
            val key = keyStore.secretKey(masterKeyAlias)

            if (key is Success) {
                val masterKey = key.result
                if (masterKey != null) {
                    if (!masterKey.isDestroyed) {
                        // Stripping the alias prefix leaves the id, which decryption needs to
                        // rebuild this alias.
                        val masterKeyTimestamp = masterKeyAlias.replace(aliasIdentifier, "")
                        val masterKeyTimestampLong = masterKeyTimestamp.toLong()
                        return Success(Pair(masterKeyTimestampLong, masterKey))
                    }
                }
            }
        }

        // Reached when no alias matches or the chosen key is missing, unreadable or destroyed.
        return regenerateMasterKey(accessibility)
    }

    internal fun decryptionMasterKey(
        accessibility: KeyAccessibility,
        masterKeyId: Long
    ): Result<SecretKey, Keychain.Error> {
        val masterKeyAlias = "technology.cariad.cat.keychain.${accessibility.masterKeyPrefix()}$masterKeyId"
        val key = keyStore.secretKey(masterKeyAlias)

        return when (key) {
            is Success -> {
                val masterKey = key.result
                if (masterKey != null && !masterKey.isDestroyed) {
                    Success(masterKey)
                } else {
                    // Removing a destroyed key's alias is posted to a worker so the failure
                    // returns without waiting. A null key leaves the alias in place, and a failed
                    // removal is only logged.
                    WorkerHandler.post {
                        masterKey?.let {
                            val nukeResult = keyStore.nuke(masterKeyAlias)
                            if (nukeResult is Failure) {
                                L.w(
                                    MODULE_NAME,
                                    nukeResult
                                ) { "decryptionMasterKey(): Failed to nuke already destroyed key alias $masterKeyAlias." }
                            }
                        }
                    }
                    // Reported as KeyDestroyed even when the lookup returned no key at all.
                    Failure(Keychain.Error.KeyDestroyed())
                }
            }
            is Failure -> {
                key.convert()
            }
        }
    }

    internal fun cipher(): Cipher {
        // Must agree with the block mode and padding set in regenerateMasterKey.
        return Cipher.getInstance("AES/CTR/NoPadding")
    }
}
