/*
 * Maps each kind of protected data to the identifiers for its secret key, its encrypted payload
 * and its permission record, together with the encryption configuration to apply. Only SPIN uses
 * biometric encryption; the other three entries use AES256-only encryption.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_

import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration

/**
 * Every entry must supply all four properties, because the constructor has no defaults.
 */
enum class BiometricDataType(
    val secretKeyId: String,
    val encryptedDataId: String,
    val permissionDataId: String,
    val cryptoConfiguration: CryptoConfiguration)
{
    SPIN(
        secretKeyId = "spin_secret_key",
        encryptedDataId = "spin_encrypted_data",
        permissionDataId = "spin_permission_data",
        cryptoConfiguration = CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION
    ),
    PASSWORD(
        secretKeyId = "password_secret_key",
        encryptedDataId = "password_encrypted_data",
        permissionDataId = "password_permission_data",
        cryptoConfiguration = CryptoConfiguration.AES256_ONLY_ENCRYPTION
    ),
    TOKEN(
        secretKeyId = "token_secret_key",
        encryptedDataId = "token_encrypted_data",
        permissionDataId = "token_permission_data",
        cryptoConfiguration = CryptoConfiguration.AES256_ONLY_ENCRYPTION
    ),
    RESET_PASSWORD_TOKEN(
        secretKeyId = "reset_password_token_secret_key",
        encryptedDataId = "reset_password_token_encrypted_data",
        permissionDataId = "reset_password_token_permission_data",
        cryptoConfiguration = CryptoConfiguration.AES256_ONLY_ENCRYPTION
    )
}
