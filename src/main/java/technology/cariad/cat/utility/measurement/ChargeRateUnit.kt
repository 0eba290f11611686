/*
 * Lists the four charge rate units, each carrying the string written as its JSON "value" and
 * matched when deserializing.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/** Enumeration of common charge rate units. */
enum class ChargeRateUnit(override val value: String) : StringEnum {
    KILOMETERS_PER_HOUR("km/h"),
    KILOMETERS_PER_MINUTE("km/min"),
    MILES_PER_HOUR("mi/h"),
    MILES_PER_MINUTE("mi/min")
}
