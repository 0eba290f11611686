/*
 * Groups the climatisation, window heating and temperature status parts, each of which is
 * optional. The secondary constructor reads a backend layout whose keys end in Data. It builds
 * each part from that part's JSON constructor, or from TemperatureStatus.fromJson for the
 * temperature. instantiate and serialize share a separate layout keyed by the property names.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class ClimaterStatus(
    val climatisationStatus: ClimatisationStatus?,
    val windowHeatingStatus: WindowHeatingStatus?,
    val temperatureStatus: TemperatureStatus?
) : JSONSerializable {

    // region Constructors

    constructor(jsonObject: JSONObject) : this(
        jsonObject.getOrNull("climatisationStatusData") { ClimatisationStatus(it) },
        jsonObject.getOrNull("windowHeatingStatusData") { WindowHeatingStatus(it) },
        jsonObject.getOrNull("temperatureStatusData") { TemperatureStatus.fromJson(it) }
    )

    // endregion

    // region Companion

    companion object : JSONInstantiator<ClimaterStatus> {

        // Expects the keys that serialize writes, without the Data suffix, so it cannot parse the
        // backend layout that the secondary constructor handles.
        override fun instantiate(jsonObject: JSONObject): ClimaterStatus =
            ClimaterStatus(
                jsonObject.getOrNull(ClimatisationStatus, "climatisationStatus"),
                jsonObject.getOrNull(WindowHeatingStatus, "windowHeatingStatus"),
                jsonObject.getOrNull(TemperatureStatus, "temperatureStatus")
            )
    }

    // endregion

    // region JSONSerializable

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()
        // Each part is encoded under its property name, matching the keys instantiate reads, so a
        // serialized status can be restored through the companion.
        jsonObject.encodeNonNull(
            climatisationStatus,
            "climatisationStatus"
        )
        jsonObject.encodeNonNull(
            windowHeatingStatus,
            "windowHeatingStatus"
        )
        jsonObject.encodeNonNull(
            temperatureStatus,
            "temperatureStatus"
        )
        return jsonObject
    }

    // endregion
}
