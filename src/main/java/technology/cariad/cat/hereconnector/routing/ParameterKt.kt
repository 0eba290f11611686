/*
 * Renders coordinates and measurement maps as comma-separated strings for route query parameters.
 */
@file:JvmName("ParameterKt")

package technology.cariad.cat.hereconnector.routing

import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.measurement.Measurement
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit

internal val Coordinate.queryString: String
    get() {
        val latitude: Double = latitude
        val longitude: Double = longitude
        // The altitude part is added only when non-null. For example, latitude 52.5 and longitude
        // 13.4 without altitude give "52.5,13.4".
        val altitude: String = altitude?.let { ",$altitude" } ?: ""
        return "$latitude,$longitude$altitude"
    }

/**
 * Pairs are sorted by key and flattened, so {2.0=1.0, 1.0=3.0} becomes "1.0,3.0,2.0,1.0".
 */
internal val Map<Double, Double>.queryString: String
    get() = this.toSortedMap()
        .asSequence()
        .map { "${it.key},${it.value}" }
        .joinToString(",")

/**
 * Keys and values are converted to the given units before printing, and the sort uses the keys'
 * natural order.
 */
internal fun <K : StringEnum, V : StringEnum> Map<out Measurement<K>, Measurement<V>>.queryString(
    keyTargetUnit: K,
    valueTargetUnit: V
): String {
    return this.toSortedMap<Measurement<K>, Measurement<V>>()
        .asSequence()
        .map { "${it.key.getValue(keyTargetUnit)},${it.value.getValue(valueTargetUnit)}" }
        .joinToString(",")
}

internal fun Map<SpeedMeasurement, Double>.queryString(): String {
    return this.toSortedMap<SpeedMeasurement, Double>()
        .asSequence()
        .map { "${it.key.getValue(SpeedUnit.KM_PER_H).toInt()},${it.value}" }
        .joinToString(",")
}
