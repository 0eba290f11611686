/*
 * Holds the shared route planning endpoint and a helper that reads a map entry as a Double,
 * throwing JSONException when the key is absent or its value does not parse.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import org.json.JSONException
import technology.cariad.cat.mbb.MBBEndpoint

val ETRON_ENDPOINT = MBBEndpoint(
    "bs/etronrp/v1/vehicles/{vin}/"
)

internal fun Map<String, String>.doubleValue(
    key: String
): Double {
    return get(key)?.toDoubleOrNull()
        ?: throw JSONException("$key not found.")
}
