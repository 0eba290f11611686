/*
 * Holds a vehicle's compatible plug names and installed battery capacity, and reads them from two
 * JSON shapes. The secondary constructors parse raw integer capacity fields. serialize writes
 * measurement objects under energy and electricCharge, and the companion instantiators read that
 * written form back. Battery's instantiator also accepts the raw fields.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.stringList
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.ElectricChargeMeasurement
import technology.cariad.cat.utility.measurement.ElectricChargeUnit
import technology.cariad.cat.utility.measurement.EnergyMeasurement
import technology.cariad.cat.utility.measurement.EnergyUnit

data class VehicleData(
    val compatiblePlugs: List<String>,
    val installedBattery: Battery
) : JSONSerializable {

    /**
     * Parses the raw shape: plug names are read through stringList with the compatiblePlugTypes
     * and plugType keys, and the battery is built from its raw capacity fields; null plug entries
     * are dropped.
     */
    constructor(jsonObject: JSONObject) : this(
        compatiblePlugs = jsonObject.stringList("compatiblePlugTypes", "plugType").filterNotNull(),
        installedBattery = jsonObject.get("installedBattery") { Battery(it) },
    )

    /**
     * Writes the keys that the companion instantiate reads, not the ones this constructor reads,
     * so the output round-trips only through the companion.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(compatiblePlugs, "compatiblePlugs")
        .encode(installedBattery, "installedBattery")

    data class Battery(
        val energy: EnergyMeasurement,
        val electricCharge: ElectricChargeMeasurement
    ) : JSONSerializable {

        // Capacities are read as integers and widened, so capacityInKWh 83 gives 83.0 kWh.
        constructor(jsonObject: JSONObject) : this(
            energy = EnergyMeasurement(
                value = jsonObject.int("capacityInKWh").toDouble(),
                unit = EnergyUnit.KILOWATT_HOUR
            ),
            electricCharge = ElectricChargeMeasurement(
                value = jsonObject.int("capacityInAh").toDouble(),
                unit = ElectricChargeUnit.AMPERE_HOURS
            )
        )

        override fun serialize(): JSONObject = JSONObject()
            .encode(energy, "energy")
            .encode(electricCharge, "electricCharge")

        companion object : JSONInstantiator<Battery> {
            override fun instantiate(jsonObject: JSONObject): Battery = Battery(
                energy = when {
                    // A raw capacity key wins over a serialized energy object when both exist, so
                    // one instantiate handles both raw and round-tripped JSON.
                    jsonObject.has("capacityInKWh") -> EnergyMeasurement(jsonObject.int("capacityInKWh").toDouble(), EnergyUnit.KILOWATT_HOUR)
                    else -> jsonObject.get<EnergyMeasurement>(EnergyMeasurement, "energy")
                },
                electricCharge = when {
                    jsonObject.has("capacityInAh") -> ElectricChargeMeasurement(jsonObject.int("capacityInAh").toDouble(), ElectricChargeUnit.AMPERE_HOURS)
                    else -> jsonObject.get<ElectricChargeMeasurement>(ElectricChargeMeasurement, "electricCharge")
                }
            )
        }
    }

    companion object : JSONInstantiator<VehicleData> {
        /**
         * Expects serialize output, so the plug list is read from compatiblePlugs.
         */
        override fun instantiate(jsonObject: JSONObject): VehicleData = VehicleData(
            compatiblePlugs = jsonObject.stringList("compatiblePlugs").filterNotNull(),
            installedBattery = jsonObject.get(Battery, "installedBattery")
        )
    }
}
