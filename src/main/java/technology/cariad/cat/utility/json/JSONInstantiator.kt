package technology.cariad.cat.utility.json

import org.json.JSONObject

/** Interface to allow classes that want to be instantiated from JSON to support calls to [JSONObject.get]. */
interface JSONInstantiator<T> {
    /**
     * The companions shown here let JSONException escape from this call and leave any null
     * fallback to their own deserialize.
     */
    fun instantiate(jsonObject: JSONObject): T
}
