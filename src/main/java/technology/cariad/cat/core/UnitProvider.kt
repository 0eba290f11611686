/*
 * Exposes a single DistanceUnit that implementers choose for distance values.
 */
package technology.cariad.cat.core

import technology.cariad.cat.utility.measurement.DistanceUnit

interface UnitProvider {
    val distanceUnits: DistanceUnit
}
