package com.dorrabex.qualaza.core.data.crypto_manager

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData
import com.dorrabex.qualaza.core.domain.crypto_manager.getTransformation
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec

/**
 * Implementation of [CryptoManager] using Android Keystore System.
 *
 * This implementation leverages the Android Keystore to securely generate,
 * store, and use cryptographic keys. It supports various encryption algorithms,
 * block modes, and padding schemes based on the selected [CryptoConfiguration].
 *
 * Key features:
 * - Secure key storage in the Android Keystore
 * - Support for traditional and biometric-protected encryption
 * - Consistent cipher transformation string generation
 * - Specialized handling for different encryption algorithms and modes
 *
 * @property configuration The cryptographic configuration determining algorithm
 *   and security parameters
 * @constructor Creates a new [CryptoManagerImpl] with the specified configuration
 */
internal class CryptoManagerImpl(
    private val configuration: CryptoConfiguration
) : CryptoManager {

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }

    private val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply {
        // load(null) must run before getKey or deleteEntry, or they throw KeyStoreException.
        // AndroidKeyStore reads no stream or password, so null is the only input.
        load(null)
    }

    /**
     * Gets a Cipher for encryption operations using the specified key name.
     *
     * Creates or retrieves a secure key from the Android Keystore and initializes
     * a Cipher for encryption based on the current configuration.
     *
     * @param keyName The name to use for the key in the Android Keystore
     * @return Cipher configured for encryption
     */
    override fun getCipherForEncryption(keyName: String): Cipher {
        // The transformation must agree with the block mode and padding the key was generated
        // with, or init is rejected.
        val transformation = configuration.getTransformation()
        val cipher = Cipher.getInstance(transformation)
        val secretKey = getOrCreateSecretKey(keyName)

        // No IV is passed, so the keystore picks a fresh random one. Callers must keep cipher.iv,
        // because decryption cannot work without it.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher
    }

    /**
     * Gets a Cipher for decryption operations using the specified key name and initialization vector.
     *
     * Retrieves the appropriate key from the Android Keystore and initializes
     * a Cipher for decryption with the provided IV/nonce based on the configuration.
     *
     * @param keyName The name of the key in the Android Keystore
     * @param initializationVector The initialization vector or nonce for decryption
     * @return Cipher configured for decryption
     */
    override fun getCipherForDecryption(
        keyName: String,
        initializationVector: ByteArray
    ): Cipher {
        val transformation = configuration.getTransformation()
        val cipher = Cipher.getInstance(transformation)

        // If the key is missing, a new one is generated here. Decrypting older data then fails at
        // doFinal, not at init.
        val secretKey = getOrCreateSecretKey(keyName)

        val spec = when (configuration.blockMode) {
            // 128 is the GCM tag length in bits. It must match the tag length used when
            // encrypting, or doFinal fails with AEADBadTagException.
            KeyProperties.BLOCK_MODE_GCM -> GCMParameterSpec(128, initializationVector)
            KeyProperties.BLOCK_MODE_CBC -> IvParameterSpec(initializationVector)
            // TODO Check for RSA
            else -> IvParameterSpec(initializationVector)
        }

        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

        return cipher
    }

    /**
     * Encrypts data using the provided Cipher.
     *
     * @param plaintext The text to encrypt
     * @param cipher The initialized Cipher for encryption
     * @return BiometricEncryptedData containing the encrypted data and IV
     */
    override fun encryptData(plaintext: String, cipher: Cipher): BiometricEncryptedData {
        val encryptedBytes = cipher.doFinal(plaintext.encodeToByteArray())
        return BiometricEncryptedData(
            ciphertext = encryptedBytes,
            initializationVector = cipher.iv
        )
    }

    /**
     * Encrypts data by creating a new Cipher internally.
     *
     * @param plaintext The text to encrypt
     * @param keyName The name of the key to use for encryption
     * @return BiometricEncryptedData containing the encrypted data and IV
     */
    override fun encryptData(plaintext: String, keyName: String): BiometricEncryptedData {
        val cipher = getCipherForEncryption(keyName)
        val encryptedBytes = cipher.doFinal(plaintext.encodeToByteArray())
        return BiometricEncryptedData(
            ciphertext = encryptedBytes,
            initializationVector = cipher.iv
        )
    }

    /**
     * Decrypts data using the provided Cipher.
     *
     * @param ciphertext The encrypted data to decrypt
     * @param cipher The initialized Cipher for decryption
     * @return The decrypted text as a String
     */
    override fun decryptData(ciphertext: ByteArray, cipher: Cipher): String {
        // decodeToString reads UTF-8, matching encodeToByteArray on the encrypt side. Malformed
        // bytes become replacement characters instead of throwing.
        val decryptedBytes = cipher.doFinal(ciphertext)
        return decryptedBytes.decodeToString()
    }

    /**
     * Decrypts data by creating a new Cipher internally.
     *
     * @param encryptedData The encrypted data including ciphertext and IV
     * @param keyName The name of the key to use for decryption
     * @return The decrypted text as a String
     */
    override fun decryptData(encryptedData: BiometricEncryptedData, keyName: String): String {
        val cipher = getCipherForDecryption(
            keyName,
            encryptedData.initializationVector
        )
        val decryptedBytes = cipher.doFinal(encryptedData.ciphertext)
        return decryptedBytes.decodeToString()
    }

    /**
     * Checks if a secret key exists in the Keystore.
     *
     * @param keyName The name of the key to check
     * @return True if the key exists, false otherwise
     */
    override fun secretKeyExists(keyName: String): Boolean {
        // AndroidKeyStore entries have no password, so null is passed.
        return keyStore.getKey(keyName, null) != null
    }

    /**
     * Checks if a secret key is valid.
     *
     * @param keyName The name of the key to validate
     * @return True if the key exists and is valid, false otherwise
     */
    override fun isSecretKeyValid(keyName: String): Boolean {
        return try {
            val keyInfo = keyStore.getKey(keyName, null)
            if (keyInfo != null) {
                // This probe exists because only cipher.init reports
                // KeyPermanentlyInvalidatedException, for example after a new biometric
                // enrollment. Any other exception from init propagates to the caller.
                val cipher = Cipher.getInstance(configuration.getTransformation())
                cipher.init(Cipher.ENCRYPT_MODE, keyInfo)
                true
            } else {
                false
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            false
        }
    }

    /**
     * Deletes a secret key from the Android Keystore.
     *
     * @param keyName The name of the key to delete
     * @return True if the key was successfully deleted, false otherwise
     */
    override fun deleteSecretKey(keyName: String): Boolean {
        return try {
            keyStore.deleteEntry(keyName)
            true
        } catch (e: KeyStoreException) {
            // false is returned only when the keystore throws KeyStoreException.
            false
        }
    }

    /**
     * Gets an existing secret key or creates a new one in the Android Keystore.
     *
     * The key properties are determined by the current [CryptoConfiguration].
     *
     * @param keyName The name of the key to retrieve or create
     * @return The SecretKey instance
     */
    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        // If Secret key was previously created for that keyName, then grab and return it.
        keyStore.getKey(keyName, null)?.let {
            // An existing alias is reused as stored, even if it was made with another
            // configuration. A non-secret entry under this name throws ClassCastException.
            return it as SecretKey
        }

        // If you are here, then Secret key with that keyName doesn't exist yet in the Android Keystore.
        val keyGenParams =
            KeyGenParameterSpec.Builder(
                keyName,
                configuration.purpose
            ).apply {
                setBlockModes(configuration.blockMode)
                setEncryptionPaddings(configuration.padding)
                // With no keySize, the provider's default size for the algorithm is used.
                if (configuration.keySize != null) {
                    setKeySize(configuration.keySize.toInt())
                }
                // Only the biometric configuration requires user authentication. Its keys need an
                // authenticated session before the cipher can be used.
                setUserAuthenticationRequired(
                    configuration == CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION
                )

                // A new biometric enrollment permanently invalidates such a key. isSecretKeyValid
                // then returns false, and the key must be deleted and recreated.
                setInvalidatedByBiometricEnrollment(
                    configuration == CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION
                )
            }.build()

        // The generated key is stored under keyName in the keystore, and later calls find it
        // through getKey.
        return KeyGenerator
            .getInstance(
                configuration.algorithm,
                ANDROID_KEYSTORE
            ).apply {
                init(keyGenParams)
            }
            .generateKey()
    }
}
