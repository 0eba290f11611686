package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_

/**
 * Possible results of a biometric availability check.
 *
 * @param AVAILABLE_AND_ACTIVE The device is compatible with the biometric authentication
 * @param AVAILABLE_BUT_INACTIVE The user must configure biometrics in the device settings
 * @param NOT_AVAILABLE The device is incompatible with the biometric authentication
 */
enum class BiometricAvailability
{
    // Reordering the constants changes their ordinals, which breaks any comparison or stored value
    // based on them.
    AVAILABLE_AND_ACTIVE,           //utilizzabile
    AVAILABLE_BUT_INACTIVE,         //l'utente deve configurare la biometria
    NOT_AVAILABLE                   //incompatibile
}
