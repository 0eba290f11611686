/*
 * Lists the heater sources a climatisation response can report, each paired with its JSON string.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import technology.cariad.cat.utility.json.StringEnum

/**
 * Response definition for heater source.
 */
enum class HeaterSource(override val value: String) : StringEnum {
    INVALID("invalid"), UNSUPPORTED("unsupported"), ELECTRIC("electric"), AUXILIARY("auxiliary"),
    AUTOMATIC("automatic")
}
