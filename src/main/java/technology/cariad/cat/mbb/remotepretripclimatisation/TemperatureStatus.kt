/*
 * Wraps an outdoor temperature and reads it from two JSON shapes. instantiate parses the object
 * that serialize writes under "outdoorTemperature". fromJson reads a raw deci-kelvin number nested
 * under "outdoorTemperature" and then "content".
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.TemperatureMeasurement
import technology.cariad.cat.utility.measurement.TemperatureUnit

data class TemperatureStatus(val outdoorTemperature: TemperatureMeasurement) : JSONSerializable {

    override fun serialize(): JSONObject {
        return JSONObject().encode(outdoorTemperature, "outdoorTemperature")
    }

    companion object : JSONInstantiator<TemperatureStatus> {

        override fun instantiate(jsonObject: JSONObject): TemperatureStatus {
            return TemperatureStatus(
                jsonObject.get(TemperatureMeasurement, "outdoorTemperature"))
        }

        internal fun fromJson(jsonObject: JSONObject): TemperatureStatus? {
            // A number becomes a DECI_KELVIN measurement without conversion, so 2930 stays 2930
            // deci-kelvin. The strings "invalid" and "unsupported" give null instead of a status,
            // and any other value throws.
            return jsonObject.anyOrNull("outdoorTemperature", "content") {
                when {
                    it is Number -> TemperatureStatus(TemperatureMeasurement(
                        it.toDouble(),
                        TemperatureUnit.DECI_KELVIN
                    ))

                    it == "invalid" || it == "unsupported" -> null

                    else -> throw JSONException("outdoorTemperature,content invalid")
                }
            }
        }
    }
}
