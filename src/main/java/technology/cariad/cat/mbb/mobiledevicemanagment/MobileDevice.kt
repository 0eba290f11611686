/*
 * Holds a device's imei and msisdn and writes both as fields of one JSON object.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode

internal data class MobileDevice(val imei: String, val msisdn: String) {

    fun toJsonBody(): JSONObject = JSONObject().encode(imei, "imei").encode(msisdn, "msisdn")
}
