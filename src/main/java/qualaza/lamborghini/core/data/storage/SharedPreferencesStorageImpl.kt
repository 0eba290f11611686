/*
 * Wraps an encrypted SharedPreferences file as a typed key-value store, using Gson to turn objects
 * into JSON strings and back. Every write commits synchronously. Passing null, or an empty value
 * for strings, removes the key instead of storing it. Most reads fall back to fixed defaults
 * rather than signalling a missing key; getString, getObject and getNullableBoolean are the ones
 * that yield null. clearStorage wipes the file but carries the location-permission flag across the
 * wipe.
 */
package qualaza.lamborghini.core.data.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson

import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.ui.homepage.notification_preferences.NotificationSharedPreference

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.reflect.Type

import javax.inject.Inject

class SharedPreferencesStorageImpl @Inject constructor(@ApplicationContext private val context: Context) :
    SharedPreferencesStorage {

    private val gson = Gson()
    private val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "lambo2_prefrences",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * An empty string is removed rather than saved, so a later getString returns null, not "".
     */
    override fun putString(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            sharedPreferences.edit().remove(key).commit()
        } else {
            sharedPreferences.edit().putString(key, value).commit()
        }
    }

    override fun putInt(key: String, value: Int?) {
        if (value == null) sharedPreferences.edit().remove(key).commit() else sharedPreferences.edit()
            .putInt(key, value).commit()
    }

    override fun putLong(key: String, value: Long?) {
        if (value == null) sharedPreferences.edit().remove(key).commit() else sharedPreferences.edit()
            .putLong(key, value).commit()
    }

    override fun putBoolean(key: String, value: Boolean?) {
        if (value == null) sharedPreferences.edit().remove(key).commit() else sharedPreferences.edit()
            .putBoolean(key, value).commit()
    }

    override fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    /**
     * A missing key returns defaultValue, or -1 when that is null, so the result is never null
     * despite the Int? type.
     */
    override fun getInt(key: String, defaultValue: Int?): Int? {
        return sharedPreferences.getInt(key, defaultValue ?: -1)
    }

    /**
     * A missing key gives -1, so a stored -1 cannot be told apart from an absent key.
     */
    override fun getLong(key: String): Long? {
        return sharedPreferences.getLong(key, -1)
    }

    override fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    override fun getBooleanDefaultTrue(key: String): Boolean {
        return sharedPreferences.getBoolean(key, true)
    }


    /**
     * Uses contains so that absence yields null; the false default is only passed for a present
     * key.
     */
    override fun getNullableBoolean(key: String): Boolean? {
        return if (sharedPreferences.contains(key)) {
            sharedPreferences.getBoolean(key, false)
        } else null

    }

    override fun <T> getObject(key: String?, _class: Class<T>?): T? {
        return gson.fromJson(sharedPreferences.getString(key, null), _class)
    }

    /**
     * Deserialises with type, so generic types such as lists keep their element type.
     */
    override fun <T> getObject(key: String?, _class: Class<T>?, type: Type?): T? {
        return gson.fromJson(sharedPreferences.getString(key, null), type)
    }

    override fun removeKey(key: String) {
        sharedPreferences.edit().remove(key).commit()
    }

    override fun putObject(key: String, any: Any?) {
        if (any != null) sharedPreferences.edit().putString(key, gson.toJson(any)).commit()
        else sharedPreferences.edit().remove(key).commit()
    }

    override fun putObject(key: String, any: Any?, type: Type?) {
        if (any != null) sharedPreferences.edit().putString(key, gson.toJson(any, type)).commit()
        else sharedPreferences.edit().remove(key).commit()
    }

    /**
     * Reads the flag first, defaulting to NOT_SET's string form, then clears everything and writes
     * the flag back; clearing before the read would lose it.
     */
    override fun clearStorage() {
        val locationPermissionCompleted = getString("HAS_LOCATION_PERMISSION_COMPLETED")
            ?: NotificationSharedPreference.NOT_SET.toString()
        sharedPreferences.edit().clear().commit()
        putString("HAS_LOCATION_PERMISSION_COMPLETED", locationPermissionCompleted)
    }

}
