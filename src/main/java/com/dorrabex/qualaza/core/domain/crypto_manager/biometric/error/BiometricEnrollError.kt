/*
 * Lists enrollment failures, each with a numeric id and a message. Ids skip 6, and ids 1 and 7
 * repeat the ids and messages of the same-named authentication errors. Because message is a var on
 * an enum constant, changing it at runtime changes it for every user of that constant.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error

enum class BiometricEnrollError(val id:Int, var message: String)
{
    BIOMETRIC_HARDWARE_NOT_AVAILABLE(1, "The biometric hardware is either not present in the device or not available at the moment"),
    ENROLL_CANCELED(2,"The enroll process has been canceled by the user"),
    ENROLL_FAILED(3,"The enroll process failed"),
    RE_ENROLL_NO_OVERWRITE(4,"The enroll process was interrupted cause a secret key for the data is already present in the" +
            " keystore and the enroll process was not started with forceOverwrite = true"),
    PERMISSION_DENIED(5, "The user was already presented with the option to enroll biometric and denied."),
    BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED(7, "The process failed since a system biometric enroll process was necessary and " +
            "it cannot be listened for."),
    ENROLL_INCOMPATIBLE(8, "A silent enroll process without the possibility to ask for biometrics"
            +"was requested on a biometric data type that requires a biometric confirmation from the user, so the enroll cannot be performed.")
}
