package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * An energy consumption unit.
 */
public enum class EnergyConsumptionUnit (public override val value: String): StringEnum {

    /**
     * This value represents the measurement kilowatt hours per 1000 kilometer.
     */
    KWH_PER_1000KM("kWh/1000km"),

    /**
     * This value represents the measurement kilowatt hours per 100 kilometer.
     */
    KWH_PER_100KM("kWh/100km"),

    /**
     * This value represents the measurement kilowatt hours per 100 miles.
     */
    KWH_PER_100MI("kWh/100mi"),

    /**
     * This value represents the measurement kilowatt hours per miles.
     */
    KWH_PER_MI("kWh/mi"),

    /**
     * This value represents the measurement miles per kilowatt hour.
     */
    MI_PER_KWH("mi/kWh"),

    /**
     * This value represents the measurement kilometer per kilowatt hours.
     */
    KM_PER_KWH("km/kWh")
}
