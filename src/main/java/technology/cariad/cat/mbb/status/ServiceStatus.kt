/*
 * Holds the car's service-interval readings as optional distance, time and warning values, and
 * converts them both ways. serialize writes only the non-null properties into a JSONObject, and
 * instantiate reads the same keys back, so a serialized status can be rebuilt. create builds a
 * status from a raw status report's FieldDict: it reads integer values, wraps them in kilometre or
 * day measurements, and attaches two warnings. When the report has none of these values, create
 * returns null instead of an all-null status.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * An object representing the service intervals reported by the car.
 *
 * If a component like `nextOilServiceDistance` is `null`, this means we do not have any data about it.
 *
 * - parameter nextOilServiceDistance: The distance remaining until the next oil change.
 * - parameter nextOilServiceTime: The time remaining until the next oil change is expected.
 * - parameter nextServiceDistance: The distance remaining until the next inspection.
 * - parameter nextServiceTime: The time remaining until the next inspection is expected.
 * - parameter monthlyMileage: The current monthly mileage.
 * - parameter oilServiceWarning: The warning state of the oil service.
 * - parameter serviceWarning: The warning state of the service.
 * - parameter adBlueRange: The distance remaining until the next Ad Blue refill is required or recommended.
 */
data class ServiceStatus(
    val nextOilServiceDistance: DistanceMeasurement?,
    val nextOilServiceTime: TimeMeasurement?,
    val nextServiceDistance: DistanceMeasurement?,
    val nextServiceTime: TimeMeasurement?,
    val monthlyMileage: DistanceMeasurement?,
    val oilServiceWarning: Warning?,
    val serviceWarning: Warning?,
    val adBlueRange: DistanceMeasurement?,
) : JSONSerializable {
    /**
     * Each property is written under a key equal to its own name, and null properties are skipped,
     * so a status with every property null serializes to an empty object.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(nextOilServiceDistance, "nextOilServiceDistance")
            .encodeNonNull(nextOilServiceTime, "nextOilServiceTime")
            .encodeNonNull(nextServiceDistance, "nextServiceDistance")
            .encodeNonNull(nextServiceTime, "nextServiceTime")
            .encodeNonNull(monthlyMileage, "monthlyMileage")
            .encodeNonNull(oilServiceWarning, "oilServiceWarning")
            .encodeNonNull(serviceWarning, "serviceWarning")
            .encodeNonNull(adBlueRange, "adBlueRange")

    /**
     * Serves as the JSONInstantiator for ServiceStatus, the same way the DistanceMeasurement,
     * TimeMeasurement and Warning companions are passed to getOrNull below.
     */
    companion object : JSONInstantiator<ServiceStatus> {
        // Reads exactly the keys serialize writes, so a serialize then instantiate round trip
        // restores every property, provided the nested measurement and warning types round-trip
        // too.
        override fun instantiate(jsonObject: JSONObject): ServiceStatus =
            ServiceStatus(
                nextOilServiceDistance = jsonObject.getOrNull(DistanceMeasurement, "nextOilServiceDistance"),
                nextOilServiceTime = jsonObject.getOrNull(TimeMeasurement, "nextOilServiceTime"),
                nextServiceDistance = jsonObject.getOrNull(DistanceMeasurement, "nextServiceDistance"),
                nextServiceTime = jsonObject.getOrNull(TimeMeasurement, "nextServiceTime"),
                monthlyMileage = jsonObject.getOrNull(DistanceMeasurement, "monthlyMileage"),
                oilServiceWarning = jsonObject.getOrNull(Warning, "oilServiceWarning"),
                serviceWarning = jsonObject.getOrNull(Warning, "serviceWarning"),
                adBlueRange = jsonObject.getOrNull(DistanceMeasurement, "adBlueRange"),
            )

        // Only the integer keys and the two warning fields listed here are consulted; any other
        // key in fieldDict is ignored.
        internal fun create(fieldDict: FieldDict): ServiceStatus? {
            // Each value is read as an optional integer, and a null here leaves the matching
            // property null.
            val distanceToOilChange = fieldDict.getOptionalIntegerValue(StatusReportKey.MAINTENANCE_INTERVAL_DISTANCE_TO_OIL_CHANGE)
            val timeToOilChange = fieldDict.getOptionalIntegerValue(StatusReportKey.MAINTENANCE_INTERVAL_TIME_TO_OIL_CHANGE)
            val distanceToInspection = fieldDict.getOptionalIntegerValue(StatusReportKey.MAINTENANCE_INTERVAL_DISTANCE_TO_INSPECTION)
            val timeToInspection = fieldDict.getOptionalIntegerValue(StatusReportKey.MAINTENANCE_INTERVAL_TIME_TO_INSPECTION)
            val monthlyMileageValue = fieldDict.getOptionalIntegerValue(StatusReportKey.MAINTENANCE_INTERVAL_MONTHLY_MILEAGE)
            val adBlueRangeValue = fieldDict.getOptionalIntegerValue(StatusReportKey.MAINTENANCE_INTERVAL_AD_BLUE_RANGE)

            // The raw value is negated, so a raw -1500 becomes a remaining distance of 1500 km,
            // and a raw 200 becomes -200 km.
            val nextOilServiceDistance = distanceToOilChange?.let {
                DistanceMeasurement(value = -it.toDouble(), unit = DistanceUnit.KILOMETER)
            }

            // Time to the oil change is negated the same way but counted in days, so a raw -30
            // gives 30 days.
            val nextOilServiceTime = timeToOilChange?.let {
                TimeMeasurement(value = -it.toDouble(), unit = TimeUnit.DAY)
            }

            // Inspection distance follows the oil-change rule: negated and in kilometres.
            val nextServiceDistance = distanceToInspection?.let {
                DistanceMeasurement(value = -it.toDouble(), unit = DistanceUnit.KILOMETER)
            }

            // Inspection time is also negated and counted in days.
            val nextServiceTime = timeToInspection?.let {
                TimeMeasurement(value = -it.toDouble(), unit = TimeUnit.DAY)
            }

            // Unlike the four countdowns above, monthly mileage keeps its sign, so a raw 1200
            // stays 1200 km.
            val monthlyMileage = monthlyMileageValue?.let {
                DistanceMeasurement(value = it.toDouble(), unit = DistanceUnit.KILOMETER)
            }

            // The AdBlue range also keeps its sign and is in kilometres.
            val adBlueRange = adBlueRangeValue?.let {
                DistanceMeasurement(value = it.toDouble(), unit = DistanceUnit.KILOMETER)
            }

            // The oil warning comes from WARNING_OIL_CHANGE, while the service warning below comes
            // from the inspection alarm key, not from a warning key.
            val oilServiceWarning = Warning.create(
                fieldDict.getOptionalField(StatusReportKey.WARNING_OIL_CHANGE),
            )

            val serviceWarning = Warning.create(
                fieldDict.getOptionalField(StatusReportKey.MAINTENANCE_INTERVAL_ALARM_INSPECTION),
            )

            // All eight results are checked, so a single present value, even one warning, is
            // enough to build a status.
            if (
                nextOilServiceDistance == null &&
                nextOilServiceTime == null &&
                nextServiceDistance == null &&
                nextServiceTime == null &&
                monthlyMileage == null &&
                adBlueRange == null &&
                oilServiceWarning == null &&
                serviceWarning == null
            ) {
                // With nothing to report, null is returned so callers get no status at all rather
                // than an object whose properties are all null.
                return null
            }

            return ServiceStatus(
                nextOilServiceDistance = nextOilServiceDistance,
                nextOilServiceTime = nextOilServiceTime,
                nextServiceDistance = nextServiceDistance,
                nextServiceTime = nextServiceTime,
                monthlyMileage = monthlyMileage,
                oilServiceWarning = oilServiceWarning,
                serviceWarning = serviceWarning,
                adBlueRange = adBlueRange,
            )
        }
    }
}
