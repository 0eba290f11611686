/*
 * Maps each kind of protected credential to the storage identifiers for its secret key, encrypted
 * data and permission record, plus the CryptoConfiguration used to protect it.
 */
package qualaza.lamborghini.features.biometric_auth.model

import qualaza.lamborghini.features.biometric_auth.crypto_manager.CryptoConfiguration

enum class BiometricDataType (
    val secretKeyId: String,
    val encryptedDataId: String,
    val permissionDataId: String,
    val cryptoConfiguration: CryptoConfiguration
) {
    SPIN(
        secretKeyId = "spin_secret_key",
        encryptedDataId = "spin_encrypted_data",
        permissionDataId = "spin_permission_data",
        cryptoConfiguration = CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION),
    /**
     * PASSWORD uses a different CryptoConfiguration constant from SPIN.
     */
    PASSWORD(
        secretKeyId = "password_secret_key",
        encryptedDataId = "password_encrypted_data",
        permissionDataId = "password_permission_data",
        cryptoConfiguration = CryptoConfiguration.AES256_ONLY_ENCRYPTION),
}
