/*
 * Groups seven optional status parts of a charger reading and converts them to and from JSON. It
 * reads two input shapes. The JSONObject constructor takes the backend's sub-objects and hands
 * each one to that part's own JSONObject constructor. The Deserializer companion reads the keys
 * that serialize writes and uses each part's Deserializer, so instantiate reads back what
 * serialize produces.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Every part is nullable, so a reading that lacks any sub-status still builds. As a data class,
 * equality compares all seven parts.
 */
data class ChargerStatus(
    val chargingStatus: ChargingStatus?,
    val batteryStatus: BatteryStatus?,
    val cruisingRangeStatus: CruisingRangeStatus?,
    val plugStatus: PlugStatus?,
    val ledStatus: LEDStatus?,
    val flapStatus: FlapStatus?,
    val wirelessChargingStatus: WirelessChargingStatus?
) : JSONSerializable {

    // Builds the status from the backend's "...Data" sub-objects; absent ones stay null
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getOrNull("chargingStatusData") { ChargingStatus(it) },
        jsonObject.getOrNull("batteryStatusData") { BatteryStatus(it) },
        jsonObject.getOrNull("cruisingRangeStatusData") { CruisingRangeStatus(it) },
        jsonObject.getOrNull("plugStatusData") { PlugStatus(it) },
        jsonObject.getOrNull("ledStatusData") { LEDStatus(it) },
        jsonObject.getOrNull("flapStatusData") { FlapStatus(it) },
        jsonObject.getOrNull("wirelessChargingStatusData") { WirelessChargingStatus(it) }
    )

    companion object Deserializer : JSONInstantiator<ChargerStatus> {
        // Reads the serialized shape, not the backend one: keys carry no "Data" suffix. Each key
        // is parsed by the matching part's Deserializer through getOrNull, and a missing key
        // leaves that part null.
        override fun instantiate(jsonObject: JSONObject): ChargerStatus = ChargerStatus(
            chargingStatus = jsonObject.getOrNull(ChargingStatus.Deserializer, "chargingStatus"),
            batteryStatus = jsonObject.getOrNull(BatteryStatus.Deserializer, "batteryStatus"),
            cruisingRangeStatus = jsonObject.getOrNull(CruisingRangeStatus.Deserializer, "cruisingRangeStatus"),
            plugStatus = jsonObject.getOrNull(PlugStatus.Deserializer, "plugStatus"),
            ledStatus = jsonObject.getOrNull(LEDStatus.Deserializer, "ledStatus"),
            flapStatus = jsonObject.getOrNull(FlapStatus.Deserializer, "flapStatus"),
            wirelessChargingStatus = jsonObject.getOrNull(
                WirelessChargingStatus.Deserializer,
                "wirelessChargingStatus"
            )
        )
    }

    /**
     * Writes each part under the key that instantiate reads, so the two must change together. A
     * key renamed here but not there drops that part on the next read.
     */
    override fun serialize() = JSONObject()
        .encodeNonNull(this.chargingStatus, "chargingStatus")
        .encodeNonNull(this.batteryStatus, "batteryStatus")
        .encodeNonNull(this.cruisingRangeStatus, "cruisingRangeStatus")
        .encodeNonNull(this.plugStatus, "plugStatus")
        .encodeNonNull(this.ledStatus, "ledStatus")
        .encodeNonNull(this.flapStatus, "flapStatus")
        .encodeNonNull(this.wirelessChargingStatus, "wirelessChargingStatus")
}
