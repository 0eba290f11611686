/*
 * Holds the cruising range of a primary and a secondary engine, plus a hybrid range, and converts
 * it to and from JSON. The JSONObject constructor parses the backend shape through
 * EngineStatus.fromJson. The Deserializer companion and serialize share the keys
 * primaryEngineStatus, secondaryEngineStatus and hybridRange.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit

data class CruisingRangeStatus(
    val primaryEngineStatus: EngineStatus?,
    val secondaryEngineStatus: EngineStatus?,
    val hybridRange: DistanceMeasurement?
) : JSONSerializable {
    /**
     * Each engine is built by passing a type key and a range key to EngineStatus.fromJson.
     * hybridRange is read as an integer under hybridRange, then content, and is taken as
     * kilometres: content 420 gives DistanceMeasurement(420.0, KILOMETER). A missing value leaves
     * it null.
     */
    constructor(
        jsonObject: JSONObject
    ) : this(
        primaryEngineStatus = EngineStatus.fromJson(
            jsonObject,
            "engineTypeFirstEngine",
            "primaryEngineRange"
        ),
        secondaryEngineStatus = EngineStatus.fromJson(
            jsonObject,
            "engineTypeSecondEngine",
            "secondaryEngineRange"
        ),
        hybridRange = jsonObject
            .intOrNull("hybridRange", "content")
            ?.let { DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER) }
    )

    companion object Deserializer : JSONInstantiator<CruisingRangeStatus> {
        // In this shape, hybridRange is parsed by DistanceMeasurement.Companion rather than read
        // as a bare kilometre integer.
        override fun instantiate(jsonObject: JSONObject) = CruisingRangeStatus(
            primaryEngineStatus = jsonObject.getOrNull(
                EngineStatus.Deserializer,
                "primaryEngineStatus"
            ),
            secondaryEngineStatus = jsonObject.getOrNull(
                EngineStatus.Deserializer,
                "secondaryEngineStatus"
            ),
            hybridRange = jsonObject.getOrNull(DistanceMeasurement.Companion, "hybridRange")
        )
    }

    override fun serialize() = JSONObject()
        .encode(this.primaryEngineStatus, "primaryEngineStatus")
        .encodeNonNull(this.secondaryEngineStatus, "secondaryEngineStatus")
        .encodeNonNull(this.hybridRange, "hybridRange")
}
