/*
 * Persists biometric data as Gson JSON strings in one private SharedPreferences file, under keys
 * taken from each BiometricDataType. Every public method goes through three private helpers that
 * read, write or remove a single key. Each helper catches exceptions and reports them as null or
 * false instead of throwing. The permission setters read the current record first, so each call
 * changes only one flag.
 */
package qualaza.lamborghini.features.biometric_auth.shared_prefs_handler

import android.content.Context

import com.google.gson.Gson

import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEncryptedData
import qualaza.lamborghini.features.biometric_auth.model.BiometricPermissionData

internal class BiometricSharedPrefsHandlerImpl(val context: Context) : BiometricSharedPrefsHandler {

    companion object {
        private const val SHARED_PREFS_FILE_NAME = "BIOMETRIC_AUTH_SHARED_PREFS"
    }

    override fun getEncryptedData(biometricDataType: BiometricDataType): BiometricEncryptedData? {
        return getComplexData(biometricDataType.encryptedDataId)
    }

    override fun saveEncryptedData(biometricDataType: BiometricDataType, encryptedData: BiometricEncryptedData): Boolean {
        return saveComplexData(encryptedData, biometricDataType.encryptedDataId)
    }

    override fun deleteEncryptedData(biometricDataType: BiometricDataType): Boolean {
        return deleteData(biometricDataType.encryptedDataId)
    }

    /**
     * Missing or unparseable JSON yields null, and the default record with both flags false is
     * then written back, so a read can itself change storage.
     */
    override fun getPermissionData(biometricDataType: BiometricDataType): BiometricPermissionData {
        val data: BiometricPermissionData?= getComplexData<BiometricPermissionData>(biometricDataType.permissionDataId)
        if (data == null) {
            val defaultData = BiometricPermissionData(
                asked = false,
                granted = false
            )
            saveComplexData(
                data = defaultData,
                keyName = biometricDataType.permissionDataId
            )
            return defaultData
        } else return data
    }

    override fun setPermissionAskedFor(asked: Boolean, biometricDataType: BiometricDataType):Boolean {
        // Keeps the stored granted flag; reading it may first create the default record.
        val newPermissionData = BiometricPermissionData(
            asked = asked,
            granted = getPermissionData(biometricDataType = biometricDataType).granted
        )
        return saveComplexData(
            data = newPermissionData,
            keyName = biometricDataType.permissionDataId
        )
    }

    override fun setPermissionGrantedFor(granted: Boolean, biometricDataType: BiometricDataType):Boolean {
        // Works like setPermissionAskedFor: only granted changes, and asked is carried over from
        // the stored record.
        val newPermissionData = BiometricPermissionData(
            asked = getPermissionData(biometricDataType = biometricDataType).asked,
            granted = granted
        )
        return saveComplexData(
            data = newPermissionData,
            keyName = biometricDataType.permissionDataId
        )
    }

    /**
     * Inline with reified T so that T::class.java can name the target class for Gson. Any read or
     * parse exception returns null, the same result as an absent key.
     */
    private inline fun <reified T> getComplexData(keyName: String): T? {
        return try {
            val JSONComplexData = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).getString(keyName, null)
            JSONComplexData?.let { Gson().fromJson(it, T::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    private inline fun <reified T> saveComplexData(data: T, keyName: String):Boolean {

        return try {
            val JSONComplexData = Gson().toJson(data)
            // apply queues the disk write asynchronously, so true means the edit was accepted in
            // memory, not that it reached disk.
            context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putString(keyName, JSONComplexData).apply()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun deleteData(keyName: String):Boolean {
        return try {
            // Removing a key that is not present is not an error, so this returns true in that
            // case too.
            context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().remove(keyName).apply()
            true
        } catch (e: Exception) {
            false
        }
    }


}
