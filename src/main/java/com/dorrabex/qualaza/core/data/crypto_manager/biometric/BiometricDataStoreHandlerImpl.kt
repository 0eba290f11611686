/*
 * Stores each biometric data type's encrypted payload and permission record as JSON strings in
 * preferences, under keys taken from the type's encryptedDataId and permissionDataId. Three
 * private helpers do all preference access through the injected Json and catch every exception, so
 * failures come back as null or false rather than throwing. The permission setters read the
 * current record, change one field and write the whole record back, so the other field keeps its
 * stored value.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricDataStoreHandler
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricPermissionData
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class BiometricDataStoreHandlerImpl(
    private val preferencesManager: PreferencesManager,
    private val json: Json,
) : BiometricDataStoreHandler {
    /**
     * Returns null both when nothing is stored and when decoding fails, so callers cannot tell a
     * missing record from an unreadable one.
     */
    private suspend inline fun <reified T> getComplexData(keyName: String): T? {
        var data: T? = null

        try {
            // A missing key yields the empty default, which is blank, so decoding is skipped and
            // null comes back.
            val jsonString = preferencesManager.getStringOnce(key = keyName, defaultValue = "")

            if (jsonString.isNotBlank()) {
                data = json.decodeFromString<T>(jsonString)
            }
        } catch (_: Exception) {
        }

        return data
    }

    /**
     * Returns true only if encoding and putString both finish without throwing.
     */
    private suspend inline fun <reified T> saveComplexData(
        data: T,
        keyName: String,
    ): Boolean {
        var success = false

        try {
            val jsonString = json.encodeToString(data)
            preferencesManager.putString(keyName, jsonString)

            success = true
        } catch (_: Exception) {
        }

        return success
    }

    /**
     * True means remove returned normally, not that the key existed.
     */
    private suspend fun deleteData(keyName: String): Boolean {
        var success = false

        try {
            preferencesManager.remove(key = keyName)

            success = true
        } catch (_: Exception) {
        }

        return success
    }

    override suspend fun getEncryptedData(biometricDataType: BiometricDataType): BiometricEncryptedData? {
        return getComplexData<BiometricEncryptedData>(biometricDataType.encryptedDataId)
    }

    override suspend fun saveEncryptedData(
        biometricDataType: BiometricDataType,
        encryptedData: BiometricEncryptedData,
    ): Boolean {
        return saveComplexData<BiometricEncryptedData>(encryptedData, biometricDataType.encryptedDataId)
    }

    override suspend fun deleteEncryptedData(biometricDataType: BiometricDataType): Boolean {
        return deleteData(biometricDataType.encryptedDataId)
    }

    /**
     * When nothing readable is stored, a record built from two false values is returned instead of
     * null.
     */
    override suspend fun getPermissionData(biometricDataType: BiometricDataType): BiometricPermissionData {
        return getComplexData<BiometricPermissionData>(biometricDataType.permissionDataId)
            ?: BiometricPermissionData(false, false)
    }

    override suspend fun setPermissionAskedFor(
        asked: Boolean,
        biometricDataType: BiometricDataType,
    ): Boolean {
        // Suppose the stored record has asked=false and granted=true; passing asked=true saves
        // asked=true and keeps granted=true.
        val permissionData = getPermissionData(biometricDataType).copy(asked = asked)
        return saveComplexData<BiometricPermissionData>(
            permissionData,
            biometricDataType.permissionDataId,
        )
    }

    override suspend fun setPermissionGrantedFor(
        granted: Boolean,
        biometricDataType: BiometricDataType,
    ): Boolean {
        // The same read, copy and save as setPermissionAskedFor, but it changes only granted.
        val permissionData =
            getPermissionData(biometricDataType).copy(granted = granted)
        return saveComplexData<BiometricPermissionData>(
            permissionData,
            biometricDataType.permissionDataId,
        )
    }
}
