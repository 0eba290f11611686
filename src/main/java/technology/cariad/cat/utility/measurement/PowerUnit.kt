package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * Enumeration considering power units.
 */
public enum class PowerUnit(
    /**
     * The string value of the power unit
     */
    public override val value: String): StringEnum {
    /**
     * Adding a unit needs new branches in PowerMeasurement.getValue's exhaustive when.
     */
    WATT("W"),
    KILOWATT("kW"),
}
