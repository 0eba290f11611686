/*
 * Declares suspending storage for biometric state, keyed by BiometricDataType. Each type has its
 * own encrypted payload and its own separately set granted and asked permission flags.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricPermissionData

interface BiometricDataStoreHandler {
    /**
     * The nullable result lets a caller tell a type with no saved payload apart from one that has
     * a payload.
     */
    suspend fun getEncryptedData(biometricDataType: BiometricDataType): BiometricEncryptedData?
    suspend fun saveEncryptedData(
        biometricDataType: BiometricDataType,
        encryptedData: BiometricEncryptedData
    ): Boolean

    suspend fun setPermissionGrantedFor(granted: Boolean, biometricDataType: BiometricDataType): Boolean
    /**
     * The result is non-null, so even a type whose flags were never set still yields a
     * BiometricPermissionData.
     */
    suspend fun getPermissionData(biometricDataType: BiometricDataType): BiometricPermissionData
    suspend fun setPermissionAskedFor(asked: Boolean, biometricDataType: BiometricDataType): Boolean
    suspend fun deleteEncryptedData(biometricDataType: BiometricDataType): Boolean
}
