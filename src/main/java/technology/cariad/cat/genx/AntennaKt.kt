/*
 * Converts between native antenna raw values and Antenna: 0 maps to INNER, 1 to OUTER, and any
 * other integer throws IllegalArgumentException.
 */
package technology.cariad.cat.genx

internal fun Int.getAntenna(): Antenna =
    when (this) {
        CGXAntenna.CGXAntennaInner.rawValue -> Antenna.INNER
        CGXAntenna.CGXAntennaOuter.rawValue -> Antenna.OUTER
        else -> throw IllegalArgumentException("Cannot map $this to a Vehicle.Antenna")
    }

internal fun Antenna.getCgxAntenna(): CGXAntenna =
    when (this) {
        Antenna.INNER -> CGXAntenna.CGXAntennaInner
        Antenna.OUTER -> CGXAntenna.CGXAntennaOuter
    }
