/*
 * Lists seven distance units, each carrying the abbreviation serialized as its JSON "value".
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/** Enumeration of common distance units. */
enum class DistanceUnit(override val value: String) : StringEnum {
    KILOMETER("km"),
    METER("m"),
    CENTIMETER("cm"),
    MILE("mi"),
    YARD("yd"),
    FEET("ft"),
    INCH("in")
}
