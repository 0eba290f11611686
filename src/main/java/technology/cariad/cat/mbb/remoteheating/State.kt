/*
 * Lists the remote heating states, each paired with its string value through StringEnum, and marks
 * which states count as running.
 */
package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.utility.json.StringEnum

/**
 * The remote heating's state.
 */
enum class State(override val value: String) : StringEnum {
    INVALID("invalid"),
    COMPLETED("completed"),
    COOLING("cooling"),
    ERROR("error"),
    HEATING("heating"),
    HEATING_AUXILIARY("heating_auxiliary"),
    OFF("off"),
    UNSUPPORTED("unsupported"),
    VENTILATION("ventilation");

    /**
     * Whether this is a running state.
     */
    val isRunning get() = when (this) {
        // Only these two are running; COOLING and HEATING_AUXILIARY give false.
        HEATING, VENTILATION -> true
        else -> false
    }
}
