/*
 * Holds a vehicle's engine oil readings and converts them to and from JSON, and builds them from a
 * status report field dictionary. serialize writes each of the three values under its property
 * name, and instantiate reads them back under the same keys, so the two must stay in step. create
 * takes the oil amount in liters, the dipstick percentage and the minimum-level warning from a
 * FieldDict, and yields null when none of the three is present.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.doubleOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.VolumeMeasurement
import technology.cariad.cat.utility.measurement.VolumeUnit

/**
 * Represents the oil status of the vehicle.
 */
data class OilStatus(
    /**
     * The current amount of oil in the engine.
     */
    val currentOilLevel: VolumeMeasurement?,

    /**
     * If the vehicle doesn't provide an oil amount in liter/quart
     * this is the level in percent
     */
    val currentDipstickPercentage: Double?,

    /**
     * Indicator if the oil level is below the minimum level
     */
    val minOilWarning: Warning?
) : JSONSerializable {
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(currentOilLevel, "currentOilLevel")
            .encodeNonNull(currentDipstickPercentage, "currentDipstickPercentage")
            .encodeNonNull(minOilWarning, "minOilWarning")
    }

    internal companion object : JSONInstantiator<OilStatus> {

        override fun instantiate(jsonObject: JSONObject): OilStatus {

            return OilStatus(
                currentOilLevel = jsonObject.getOrNull(VolumeMeasurement, "currentOilLevel"),
                currentDipstickPercentage = jsonObject.doubleOrNull("currentDipstickPercentage"),
                minOilWarning = jsonObject.getOrNull(Warning, "minOilWarning")
            )
        }

        internal fun create(fieldDict: FieldDict): OilStatus? {
            // The dictionary holds the amount as a plain number that is always tagged as liters
            // here, so a reading of 4.5 becomes a VolumeMeasurement of 4.5 LITER.
            val currentOilLevel = fieldDict.getOptionalDouble(StatusReportKey.OIL_LEVEL_AMOUNT_IN_LITERS)?.let { value ->
                VolumeMeasurement(value = value, unit = VolumeUnit.LITER)
            }
            val currentDipstickPercentage = fieldDict.getOptionalDouble(StatusReportKey.OIL_LEVEL_DIPSTICK_PERCENTAGE)

            val minOilWarning = Warning.create(fieldDict.getOptionalField(StatusReportKey.OIL_LEVEL_MINIMUM_WARNING))

            // With all three absent there is no oil data, so null is returned instead of an
            // instance whose fields are all null; any one present value is enough to build an
            // instance.
            if (currentOilLevel == null && currentDipstickPercentage == null && minOilWarning == null) return null

            return OilStatus(
                currentOilLevel, currentDipstickPercentage, minOilWarning
            )
        }
    }
}
