package technology.cariad.cat.observing

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.instant
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.jsonObjectOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

// A LoadableResult is stored under its key as {"value": <value>, "loadedAt": <epoch millis>}.

/**
 * Writes [loadable] under [key]; a null [loadable] leaves this object unchanged.
 */
fun <T : JSONSerializable> JSONObject.encodeLoadableResultNonNull(loadable: LoadableResult<T>?, key: String): JSONObject {
    loadable ?: return this
    return encodeNonNull(
        JSONObject()
            .encodeNonNull(loadable.value.serialize(), "value")
            .encodeNonNull(loadable.loadedAt, "loadedAt"),
        key
    )
}

/**
 * Reads the LoadableResult under [key], or null when the key is missing. [instantiate] receives
 * the stored "value" object. A malformed entry throws JSONException.
 */
fun <T> JSONObject.loadableResultOrNull(key: String, instantiate: (JSONObject) -> T): LoadableResult<T>? =
    jsonObjectOrNull(key)?.let { entry -> LoadableResult(instantiate(entry.jsonObject("value")), entry.instant("loadedAt")) }

/**
 * Reads the LoadableResult under [key] with [instantiator] applied to the stored value, or null
 * when the key is missing. A malformed entry throws JSONException.
 */
fun <T> JSONObject.loadableResultOrNull(instantiator: JSONInstantiator<T>, key: String): LoadableResult<T>? =
    loadableResultOrNull(key) { instantiator.instantiate(it) }

/**
 * Like [loadableResultOrNull], but an entry that cannot be read gives null instead of an exception.
 */
fun <T> JSONObject.optionalLoadableResultOrNull(key: String, instantiate: (JSONObject) -> T): LoadableResult<T>? =
    try {
        loadableResultOrNull(key, instantiate)
    } catch (e: JSONException) {
        null
    }

/**
 * Like [loadableResultOrNull], but an entry that cannot be read gives null instead of an exception.
 */
fun <T> JSONObject.optionalLoadableResultOrNull(instantiator: JSONInstantiator<T>, key: String): LoadableResult<T>? =
    try {
        loadableResultOrNull(instantiator, key)
    } catch (e: JSONException) {
        null
    }
