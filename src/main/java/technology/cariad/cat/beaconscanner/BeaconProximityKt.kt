/*
 * Answers distance questions on a possibly null proximity, and a null receiver makes both checks
 * return false.
 */
@file:JvmName("BeaconProximityKt")

package technology.cariad.cat.beaconscanner

fun BeaconProximity?.isImmediateOrNear(): Boolean = when (this) {
    is BeaconProximity.Immediate,
    is BeaconProximity.Near -> true

    else -> false
}

/**
 * True for Immediate, Near or Far, and false for Unknown or null.
 */
fun BeaconProximity?.isBeaconAvailable(): Boolean {
    return this is BeaconProximity && this !is BeaconProximity.Unknown
}
