package qualaza.lamborghini.features.biometric_auth.crypto_manager

import android.security.keystore.KeyProperties

/**
 * Defines unique cryptographic configurations for use within the feature.
 *
 * Each configuration encapsulates a set of parameters for an Android Keystore key,
 * including the algorithm, padding, block mode, purpose and key size.
 */
enum class CryptoConfiguration(
    val algorithm: String,
    val padding: String,
    val blockMode: String,
    val purpose: Int,
    val keySize: Int? = null
) {
    /**
     * Configuration combining two security measures for storing sensitive data:
     * 1.  **Encryption:** Protects the data from being read if the device's storage is compromised. It uses AES/GCM/NoPadding.
     * 2.  **User Authentication:** Ensures the key can ONLY be used after the user successfully authenticates.
     */
    AES256_AND_BIOMETRIC_ENCRYPTION(
        algorithm = KeyProperties.KEY_ALGORITHM_AES,
        padding = KeyProperties.ENCRYPTION_PADDING_NONE,
        blockMode = KeyProperties.BLOCK_MODE_GCM,
        purpose = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        keySize = 256
    ),

    /**
     * An AES encryption configuration that does NOT require user authentication to use the key.
     */
    AES256_ONLY_ENCRYPTION(
        algorithm = KeyProperties.KEY_ALGORITHM_AES,
        padding = KeyProperties.ENCRYPTION_PADDING_PKCS7,
        blockMode = KeyProperties.BLOCK_MODE_CBC,
        purpose = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    ),
}
