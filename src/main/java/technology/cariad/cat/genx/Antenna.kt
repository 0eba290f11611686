/*
 * Kotlin-side antenna choice, mapped to CGXAntenna raw values in AntennaKt.
 */
package technology.cariad.cat.genx

enum class Antenna {
    INNER,
    OUTER
}
