/*
 * Declares storage for biometric data kept per BiometricDataType: an optional encrypted payload,
 * and a permission record of asked and granted flags. The save, delete and set methods return a
 * Boolean success flag.
 */
package qualaza.lamborghini.features.biometric_auth.shared_prefs_handler

import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEncryptedData
import qualaza.lamborghini.features.biometric_auth.model.BiometricPermissionData

internal interface BiometricSharedPrefsHandler {

    // encrypted data
    fun getEncryptedData(biometricDataType: BiometricDataType): BiometricEncryptedData?
    fun saveEncryptedData(biometricDataType: BiometricDataType, encryptedData: BiometricEncryptedData): Boolean
    fun deleteEncryptedData(biometricDataType: BiometricDataType): Boolean

    // permissions
    fun getPermissionData(biometricDataType: BiometricDataType): BiometricPermissionData
    fun setPermissionAskedFor(asked: Boolean, biometricDataType: BiometricDataType): Boolean
    fun setPermissionGrantedFor(granted: Boolean, biometricDataType: BiometricDataType): Boolean

}
