/*
 * Wraps the Android Keystore to generate, look up, test and delete AES keys and to run Cipher
 * encryption and decryption, all shaped by one CryptoConfiguration. Encryption lets the cipher
 * pick the IV and returns it with the ciphertext, and decryption rebuilds the cipher from that IV.
 * Both cipher factories go through getOrCreateSecretKey, so the first use of an alias creates its
 * key. The cipher-taking overloads let a cipher be authorized by a prompt before doFinal, while
 * the keyName overloads do init and doFinal in one call.
 */
package qualaza.lamborghini.features.biometric_auth.crypto_manager

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import qualaza.lamborghini.features.biometric_auth.model.BiometricEncryptedData
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec

/**
 * The internal implementation of the `CryptoManager` interface. It handles the low-level details
 * of interacting with the Android Keystore system to perform cryptographic operations securely.
 *
 * @param configuration The cryptographic settings that define how keys are generated and used.
 */
internal class CryptoManagerImpl(private val configuration: CryptoConfiguration) : CryptoManager {

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }

    /**
     * Opened once per instance; the Android keystore takes no load parameters but must still be
     * loaded before getKey or deleteEntry.
     */
    private val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }

    override fun getCipherForEncryption(keyName: String): Cipher {
        val cipher = Cipher.getInstance(configuration.transformation)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName))
        return cipher
    }

    override fun getCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher {
        val cipher = Cipher.getInstance(configuration.transformation)
        val spec = when (configuration.blockMode) {
            // GCM needs the 128-bit authentication tag length alongside the IV, while CBC and any
            // other mode take only the IV.
            KeyProperties.BLOCK_MODE_GCM -> GCMParameterSpec(128, initializationVector)
            KeyProperties.BLOCK_MODE_CBC -> IvParameterSpec(initializationVector)
            else -> IvParameterSpec(initializationVector)
        }
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(keyName), spec)
        return cipher
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun encryptData(plaintext: String, cipher: Cipher): BiometricEncryptedData {
        // Text is encoded as UTF-8, and the IV is read from the cipher because init got no
        // parameter spec, so the keystore chose it and it must be kept with the ciphertext.
        val ciphertext = cipher.doFinal(plaintext.encodeToByteArray())
        return BiometricEncryptedData(ciphertext, cipher.iv)
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun encryptData(plaintext: String, keyName: String): BiometricEncryptedData {
        val cipher = getCipherForEncryption(keyName)
        val ciphertext = cipher.doFinal(plaintext.encodeToByteArray())
        return BiometricEncryptedData(ciphertext, cipher.iv)
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun decryptData(ciphertext: ByteArray, cipher: Cipher): String {
        // Decodes as UTF-8, mirroring encodeToByteArray in encryptData.
        return cipher.doFinal(ciphertext).decodeToString()
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun decryptData(encryptedData: BiometricEncryptedData, keyName: String): String {
        val cipher = getCipherForDecryption(keyName, encryptedData.initializationVector)
        return cipher.doFinal(encryptedData.ciphertext).decodeToString()
    }

    override fun secretKeyExists(keyName: String): Boolean = keyStore.getKey(keyName, null) != null

    override fun isSecretKeyValid(keyName: String): Boolean {
        return try {
            // A missing alias yields false, and only a permanent-invalidation failure becomes
            // false; any other exception reaches the caller.
            val key = keyStore.getKey(keyName, null) ?: return false
            // Initialising for encryption is enough to detect a key invalidated by new biometric
            // enrollment, without processing any data.
            Cipher.getInstance(configuration.transformation).init(Cipher.ENCRYPT_MODE, key)
            true
        } catch (_: KeyPermanentlyInvalidatedException) {
            false
        }
    }

    override fun deleteSecretKey(keyName: String): Boolean {
        return try {
            // Only a KeyStoreException turns into false; any other failure propagates.
            keyStore.deleteEntry(keyName)
            true
        } catch (_: KeyStoreException) {
            false
        }
    }

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        // An existing entry under the alias is reused and cast to SecretKey, whatever
        // configuration created it.
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        // User authentication is required only for the biometric configuration. Enrolling new
        // biometrics invalidates the biometric key.
        val keyGenParamsBuilder = KeyGenParameterSpec.Builder(keyName, configuration.purpose)
            .setBlockModes(configuration.blockMode)
            .setEncryptionPaddings(configuration.padding)
            .also { builder -> configuration.keySize?.let { builder.setKeySize(it) } }
            .setUserAuthenticationRequired(
                configuration == CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION
            )
            .setInvalidatedByBiometricEnrollment(
                configuration == CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION
            )
            .build()

        // Naming the Android keystore provider stores the generated key there under keyName, so
        // later getKey calls find it.
        val keyGenerator = KeyGenerator.getInstance(configuration.algorithm, ANDROID_KEYSTORE)
        keyGenerator.init(keyGenParamsBuilder)
        return keyGenerator.generateKey()
    }
}
