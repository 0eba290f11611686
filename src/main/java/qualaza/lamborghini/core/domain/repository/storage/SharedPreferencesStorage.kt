/*
 * Key-value storage contract with typed getters and setters, plus object overloads that take an
 * optional reflection Type alongside the Class.
 */
package qualaza.lamborghini.core.domain.repository.storage

import java.lang.reflect.Type

interface SharedPreferencesStorage {
    fun putObject(key: String, any: Any?)
    fun putObject(key: String, any: Any?, type: Type?)
    fun <T> getObject(key: String?, _class: Class<T>?): T?
    fun <T> getObject(key: String?, _class: Class<T>?, type: Type?): T?
    fun putString(key: String, value: String?)
    fun getString(key: String): String?
    fun putLong(key: String, value: Long?)
    fun getLong(key: String): Long?
    fun putInt(key: String, value: Int?)
    /**
     * defaultValue defaults to null in the interface, so a caller that leaves it out gets a
     * nullable Int.
     */
    fun getInt(key: String, defaultValue: Int? = null): Int?
    fun putBoolean(key: String, value: Boolean?)
    /**
     * Returns a non-null Boolean, unlike getNullableBoolean below.
     */
    fun getBoolean(key: String): Boolean
    fun getNullableBoolean(key: String): Boolean?
    fun getBooleanDefaultTrue(key: String): Boolean
    fun removeKey(key: String)
    fun clearStorage()
}
