/*
 * Antenna identifiers with raw integers passed to native calls: inner 0, outer 1.
 */
package technology.cariad.cat.genx

enum class CGXAntenna(val rawValue: Int) {
    CGXAntennaInner(0), CGXAntennaOuter(1)
}
