package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class RemoteBatteryChargeReport(val chargerSettings: ChargerSettings, val chargerStatus: ChargerStatus) : JSONSerializable {
    /**
     * Reads the flat "chargerSettings"/"chargerStatus" keys that serialize writes. This is not the
     * server's nested "charger" layout.
     */
    companion object Deserializer: JSONInstantiator<RemoteBatteryChargeReport> {
        override fun instantiate(jsonObject: JSONObject) = RemoteBatteryChargeReport(
            jsonObject["chargerSettings", ChargerSettings],
            jsonObject["chargerStatus",   ChargerStatus]
        )
    }

    /**
     * Parses the server response, where both parts sit under "charger" as "settings" and "status".
     */
    constructor(jsonObject: JSONObject): this(
        chargerSettings = jsonObject["charger", "settings", ::ChargerSettings],
        chargerStatus = jsonObject["charger", "status", ::ChargerStatus]
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(chargerSettings, "chargerSettings")
            .encode(chargerStatus, "chargerStatus")
    }
}
