@file:JvmName("CryptoConfigurationKt")

package qualaza.lamborghini.features.biometric_auth.crypto_manager

/**
 * Helper to construct the full transformation string (e.g., "AES/GCM/NoPadding").
 * This is required by Cipher.getInstance().
 */
internal val CryptoConfiguration.transformation: String
    get() = "$algorithm/$blockMode/$padding"
