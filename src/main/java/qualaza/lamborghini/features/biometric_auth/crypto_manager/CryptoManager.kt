package qualaza.lamborghini.features.biometric_auth.crypto_manager

import qualaza.lamborghini.features.biometric_auth.model.BiometricEncryptedData
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

/**
 * Defines a contract for performing cryptographic operations using the Android Keystore.
 * This interface provides a flexible API for data encryption and decryption, supporting both
 * simple, stateless operations and more complex, stateful operations that involve a separate
 * step for cipher creation and biometric authentication.
 */
interface CryptoManager {

    /**
     * Creates and initializes a `Cipher` for encryption.
     * This is a helper for use in more complex flows where the Cipher needs to be given to
     * a BiometricPrompt or another component before data is available.
     *
     * @param keyName A unique alias for the secret key within the Android Keystore.
     * @return An initialized `Cipher` ready for `doFinal()`.
     */
    fun getCipherForEncryption(keyName: String): Cipher

    /**
     * Creates and initializes a `Cipher` for decryption using the provided initialization vector.
     * This is a helper for use with `BiometricPrompt.CryptoObject`.
     *
     * @param keyName A unique alias for the secret key within the Android Keystore.
     * @param initializationVector The Initialization Vector (IV) generated during the encryption of the original data.
     * @return An initialized `Cipher` ready for `doFinal()`.
     */
    fun getCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher

    /**
     * Encrypts data using a pre-initialized `Cipher`.
     *
     * @param plaintext The data to encrypt.
     * @param cipher An initialized `Cipher` from `getCipherForEncryption()` or after `BiometricPrompt` success.
     * @return A `BiometricEncryptedData` object containing the ciphertext and IV.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encryptData(plaintext: String, cipher: Cipher): BiometricEncryptedData

    /**
     * Encrypts data using a key from the Android Keystore.
     * This is a convenience method that generates the key if it doesn't exist.
     *
     * @param plaintext The string data to encrypt.
     * @param keyName A unique alias for the secret key.
     * @return A `BiometricEncryptedData` object containing the ciphertext and IV.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encryptData(plaintext: String, keyName: String): BiometricEncryptedData

    /**
     * Decrypts data using a pre-initialized `Cipher`.
     * This is the second step in a flow after `BiometricPrompt` has successfully authorized the use of the cipher.
     *
     * @param ciphertext The data to decrypt (without the IV).
     * @param cipher An initialized `Cipher` from `getCipherForDecryption()` that has been authorized.
     * @return The original plaintext string.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String

    /**
     * Decrypts data using a key from the Android Keystore.
     * This is a convenience method that finds the key by its alias.
     *
     * @param encryptedData A `BiometricEncryptedData` object.
     * @param keyName The alias of the key used for encryption.
     * @return The original plaintext string.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decryptData(encryptedData: BiometricEncryptedData, keyName: String): String

    /**
     * Checks if a secret key with the given alias exists in the Android Keystore.
     *
     * @param keyName The alias of the key to check for.
     * @return `true` if the key exists, `false` otherwise.
     */
    fun secretKeyExists(keyName: String): Boolean

    /**
     * Checks if a secret key is still valid, i.e. it has not been permanently invalidated.
     *
     * @param keyName The alias of the key.
     * @return `true` if the key exists and is usable, `false` otherwise.
     */
    fun isSecretKeyValid(keyName: String): Boolean

    /**
     * Permanently deletes a secret key from the Android Keystore.
     *
     * @param keyName The alias of the key to delete.
     * @return `true` if deletion was successful, `false` otherwise.
     */
    fun deleteSecretKey(keyName: String): Boolean
}
