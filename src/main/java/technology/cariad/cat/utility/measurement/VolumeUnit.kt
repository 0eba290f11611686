/*
 * Lists the volume units a measurement can carry. Each unit is paired with the short string label
 * exposed as its StringEnum value.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

enum class VolumeUnit(override val value: String) : StringEnum {
    MILLILITER("ml"),
    CENTILITER("cl"),
    DECILITER("dl"),
    LITER("l"),
    HECTOLITER("hl"),
    CUBIC_MILLIMETER("mm^3"),
    CUBIC_CENTIMETER("cm^3"),
    CUBIC_DECIMETER("dm^3"),
    CUBIC_METER("m^3"),
    GALLON_UK("gal_uk"),
    GALLON_US("gal_us")
}
