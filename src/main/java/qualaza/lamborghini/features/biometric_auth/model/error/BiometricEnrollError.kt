package qualaza.lamborghini.features.biometric_auth.model.error

/**
 * Ids are not contiguous, because 6 is unused here, so the id never equals ordinal plus one. Ids
 * 1, 2, 3 and 7 describe the same situations as in BiometricAuthError. RE_ENROLL_NO_OVERWRITE
 * applies only when an enrollment runs without forceOverwrite.
 */
enum class BiometricEnrollError(val id: Int, var message: String){
    /**
     * Device does not have biometric hardware, OR
     * it has but it's not available at the moment.
     */
    BIOMETRIC_HARDWARE_NOT_AVAILABLE(
        1,
        "The biometric hardware is either not present in the device or not available at the moment"
    ),

    /**
     * Used to notify the user that the current enroll process has been canceled.
     */
    ENROLL_CANCELED(
        2,
        "The enroll process has been canceled by the user"
    ),

    /**
     * Used to notify the user that the current enroll process has failed.
     */
    ENROLL_FAILED(
        3,
        "The enroll process failed"
    ),

    /**
     * The process failed because the secret key associated to the operation is already stored in
     * the keystore.
     */
    RE_ENROLL_NO_OVERWRITE(
        4,
        "The enroll process was interrupted cause a secret key for the data is already present " +
                "in the keystore and the enroll process was not started with forceOverwrite = true"
    ),

    /**
     * The user was already presented with the option to enroll biometric and denied.
     */
    PERMISSION_DENIED(
        5,
        "The user was already presented with the option to enroll biometric and denied."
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
