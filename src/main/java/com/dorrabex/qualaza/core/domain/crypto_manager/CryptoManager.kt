/*
 * Declares key and cipher operations whose results are BiometricEncryptedData, with keys addressed
 * by name. Each encrypt or decrypt call takes either a key name or a Cipher already set up by
 * getCipherForEncryption or getCipherForDecryption. The decrypt form of that setup needs the
 * initialization vector produced at encryption.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

interface CryptoManager {

    fun secretKeyExists(keyName: String): Boolean
    fun deleteSecretKey(keyName: String): Boolean

    fun getCipherForEncryption(keyName: String): Cipher
    fun getCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher

    /**
     * Both encrypt forms declare the javax.crypto exceptions that Cipher.doFinal throws, so Kotlin
     * callers know to catch them.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encryptData(
        plaintext: String,
        keyName: String
    ): BiometricEncryptedData

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encryptData(
        plaintext: String,
        cipher: Cipher
    ): BiometricEncryptedData

    /**
     * A wrong key, a wrong IV or altered ciphertext usually surfaces as BadPaddingException; in
     * GCM mode that is its subclass AEADBadTagException.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decryptData(encryptedData: BiometricEncryptedData, keyName: String): String
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String
    fun isSecretKeyValid(keyName: String): Boolean
}
