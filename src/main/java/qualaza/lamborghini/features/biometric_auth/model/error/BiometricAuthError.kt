package qualaza.lamborghini.features.biometric_auth.model.error

/**
 * Ids 1 to 9 are unique but not in declaration order, so compare by id rather than ordinal. Ids 1,
 * 2, 3 and 7 describe matching cases in BiometricEnrollError. message is a var, so its text can be
 * replaced at runtime for every user of the constant.
 */
enum class BiometricAuthError(val id: Int, var message: String) {
    /**
     * Device does not have biometric hardware, OR
     * it has but it's not available at the moment.
     */
    BIOMETRIC_HARDWARE_NOT_AVAILABLE(
        1,
        "The biometric hardware is either not present in the device or not available at the moment"
    ),

    /**
     * Biometric hardware is not enrolled on device and enrolling is compulsory.
     */
    BIOMETRIC_HARDWARE_NOT_ENROLLED_BUT_ENROLL_IS_COMPULSORY(
        8,
        "The biometric hardware is not enrolled, but for this specific feature its enrollment" +
                "is compulsory."
    ),

    /**
     * Used to notify the user that the current authentication process has been canceled.
     */
    AUTHENTICATION_CANCELED(
        2,
        "The authentication process has been canceled by the user"
    ),

    /**
     * Used to notify the user that the current authentication process has failed.
     */
    AUTHENTICATION_FAILED(
        3,
        "The authentication process failed"
    ),

    /**
     * The process failed because the biometric features recognized from the sensor are
     * not corresponding to ones stored on device to unlock the device.
     */
    UNRECOGNIZED(
        9,
        "Authentication failed due to unrecognized biometric features"
    ),

    /**
     * The process failed because there is no encrypted data associated to the request.
     */
    NO_ENCRYPTED_DATA_FOUND(
        4,
        "No encrypted data found for the requested key"
    ),

    /**
     * The process failed because there is no secret key associated to the request.
     */
    NO_SECRET_KEY_FOUND(
        5,
        "No secret key found in the keystore for the requested data"
    ),

    /**
     * The secret key associated to the request has been invalidated. We need to re-enroll.
     */
    INVALID_SECRET_KEY(
        6,
        "The secret key associated to the requested data has been permanently invalidated. It's " +
                "necessary to re-enroll for this data to be able to use the biometric auth again..."
    ),

    /**
     * The process failed since a system biometric enroll process was necessary and it cannot be
     * listened for.
     */
    BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED(
        7,
        "The process failed since a system biometric enroll process was necessary and it cannot " +
                "be listened for."
    )
}
