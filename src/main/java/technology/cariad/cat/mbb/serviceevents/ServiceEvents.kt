package technology.cariad.cat.mbb.serviceevents

import technology.cariad.cat.utility.measurement.DistanceUnit

internal val ServiceEvents.Event.STODistanceUnit.distanceUnit: DistanceUnit
    get() {
        // This when is exhaustive, so a new STODistanceUnit value will not compile until it is
        // mapped here.
        return when (this) {
            ServiceEvents.Event.STODistanceUnit.MILE -> DistanceUnit.MILE
            ServiceEvents.Event.STODistanceUnit.KILOMETER -> DistanceUnit.KILOMETER
        }
    }
