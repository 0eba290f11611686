package technology.cariad.cat.utility.preferencedelegate

import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * All calls suspend, so they must run inside a coroutine. The getters return defaultValue, which
 * is null unless given, when nothing is stored under the key. The generic get builds its object
 * from stored JSON through instantiate.
 */
interface PreferenceManager {

    /**
     * Creates a new preference entry or override an existing one.
     *
     * @param[key] The key of the preference.
     * @param[value] The new value of the preference.
     * */
    suspend fun put(key: String, value: String)

    /**
     * Creates a new preference entry or override an existing one.
     *
     * @param[key] The key of the preference.
     * @param[value] The new value of the preference.
     * */
    suspend fun put(key: String, value: Boolean)

    /**
     * Creates a new preference entry or override an existing one.
     *
     * @param[key] The key of the preference.
     * @param[value] The new value of the preference.
     * */
    suspend fun put(key: String, value: Double)

    /**
     * Creates a new preference entry or override an existing one.
     *
     * @param[key] The key of the preference.
     * @param[value] The new value of the preference.
     * */
    suspend fun put(key: String, value: Int)

    /**
     * Creates a new preference entry or override an existing one.
     *
     * @param[key] The key of the preference.
     * @param[value] The new value of the preference.
     * */
    suspend fun put(key: String, value: JSONSerializable)

    /**
     * Gets the current value. If no value or no default value is specified, [defaultValue] is returned.
     *
     * @param[key] The key of the preference.
     * @param[defaultValue] Default value to be returned.
     *
     * @return Returns the preferred value or the default if no value was specified.
     * */
    suspend fun getString(key: String, defaultValue: String? = null): String?

    /**
     * Gets the current value. If no value or no default value is specified, [defaultValue] is returned.
     *
     * @param[key] The key of the preference.
     * @param[defaultValue] Default value to be returned.
     *
     * @return Returns the preferred value or the default if no value was specified.
     * */
    suspend fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean?

    /**
     * Gets the current value. If no value or no default value is specified, [defaultValue] is returned.
     *
     * @param[key] The key of the preference.
     * @param[defaultValue] Default value to be returned.
     *
     * @return Returns the preferred value or the default if no value was specified.
     * */
    suspend fun getDouble(key: String, defaultValue: Double? = null): Double?

    /**
     * Gets the current value. If no value or no default value is specified, [defaultValue] is returned.
     *
     * @param[key] The key of the preference.
     * @param[defaultValue] Default value to be returned.
     *
     * @return Returns the preferred value or the default if no value was specified.
     * */
    suspend fun getInt(key: String, defaultValue: Int? = null): Int?

    /**
     * Gets the current value. If no value or no default value is specified, [defaultValue] is returned.
     *
     * @param[key] The key of the preference.
     * @param[defaultValue] Default value to be returned.
     *
     * @return Returns the preferred value or the default if no value was specified.
     * */
    suspend fun <T : JSONSerializable> get(
        key: String,
        defaultValue: T? = null,
        instantiate: (JSONObject) -> T
    ): T?
}
