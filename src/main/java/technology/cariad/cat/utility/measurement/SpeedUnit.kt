package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * Supported speed units.
 */
enum class SpeedUnit(override val value: String) : StringEnum {

    /**
     * Kilometres-per-hour.
     */
    KM_PER_H(value = "km/h"),

    /**
     * Miles-per-hour.
     */
    MI_PER_H(value = "mi/h")

}
