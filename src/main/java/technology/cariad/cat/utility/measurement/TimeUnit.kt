package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/** Enumeration of common time units. */
enum class TimeUnit(override val value: String) : StringEnum {
    /**
     * The abbreviation, not the constant name, is written to and read from JSON. TimeMeasurement
     * also reads "day" as [DAY].
     */
    DAY("d"),
    HOUR("h"),
    MINUTE("min"),
    SECOND("s"),
    MILLISECOND("ms")
}
