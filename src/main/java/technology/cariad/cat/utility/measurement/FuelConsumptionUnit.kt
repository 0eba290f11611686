/*
 * Lists the five fuel consumption units that FuelConsumptionMeasurement converts between, each
 * paired with the unit string that Measurement.toString prints.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * An enumeration representing fuel consumption units.
 */
public enum class FuelConsumptionUnit(public override val value: String) : StringEnum {
    LITER_PER_1000_KM("l/1000km"),
    LITER_PER_100_KM("l/100km"),
    MILES_PER_GALLON_US("mi/gal_us"),
    MILES_PER_GALLON_UK("mi/gal_uk"),
    KILOMETER_PER_LITER("km/l"),
}
