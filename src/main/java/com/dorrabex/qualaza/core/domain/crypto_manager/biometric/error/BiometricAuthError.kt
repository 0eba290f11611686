package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error

/**
 * Possible types of biometric authentication error.
 *
 * Each value carries a numeric [id] and a human readable [message] describing the failure.
 */
enum class BiometricAuthError(val id:Int, var message: String)
{
    /**
     * Ids are unique but not in declaration order, so look an error up by id, never by ordinal.
     */
    BIOMETRIC_HARDWARE_NOT_AVAILABLE(1, "The biometric hardware is either not present in the device or not available at the moment"),
    BIOMETRIC_HARDWARE_NOT_ENROLLED_BUT_ENROLL_IS_COMPULSORY(8, "The biometric hardware is not enrolled, but for this specific feature its enrollment" + "is compulsory."),
    AUTHENTICATION_CANCELED(2, "The authentication process has been canceled by the user"),
    AUTHENTICATION_FAILED(3,"The authentication process failed"),
    UNRECOGNIZED(9, "Authentication failed due to unrecognized biometric features"),

    /**
     * The errors from here on concern stored data and keystore keys, not the biometric prompt.
     */
    NO_ENCRYPTED_DATA_FOUND(4, "No encrypted data found for the requested key"),
    NO_SECRET_KEY_FOUND(5, "No secret key found in the keystore for the requested data"),
    INVALID_SECRET_KEY(6, "The secret key associated to the requested data has been permanently invalidated." 
            + " It's necessary to re-enroll for this data to be able to use the biometric auth again..."), //key permanently invalidated due to fingers/biometric change on device, in that case re-enroll
    BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED(7, "The process failed since a system biometric enroll process was necessary and " +
            "it cannot be listened for."),
    AUTHENTICATION_INCOMPATIBLE(10, "A silent authentication process without the possibility to ask for biometrics"
            +"was requested on a biometric data type that requires a biometric confirmation from the user, so the authentication cannot be performed.")

}
