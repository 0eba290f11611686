/*
 * Holds one battery-charge report, made of charger settings and charger status, and converts it to
 * and from JSON in two shapes. The secondary constructor reads the nested server response.
 * serialize writes a flat shape with the keys chargerSettings and chargerStatus, and Deserializer
 * reads that shape back.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class RemoteBatteryChargeReport(val chargerSettings: ChargerSettings, val chargerStatus: ChargerStatus) : JSONSerializable {
    companion object Deserializer: JSONInstantiator<RemoteBatteryChargeReport> {
        /**
         * Reads the flat shape written by serialize, so a serialized report can be turned back
         * into an equal one.
         */
        override fun instantiate(jsonObject: JSONObject) = RemoteBatteryChargeReport(
            jsonObject.get(ChargerSettings, "chargerSettings"),
            jsonObject.get(ChargerStatus, "chargerStatus")
        )
    }

    /**
     * Reads the server response, where settings and status are looked up under the "charger" key
     * instead of at the top level.
     */
    constructor(jsonObject: JSONObject): this(
        chargerSettings = jsonObject.get("charger", "settings", instantiate = ::ChargerSettings),
        chargerStatus = jsonObject.get("charger", "status", instantiate = ::ChargerStatus)
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(chargerSettings, "chargerSettings")
            .encode(chargerStatus, "chargerStatus")
    }
}
