/*
 * Maps clamp states reported as strings to constants, keeping each raw string in value.
 */
package technology.cariad.cat.mbb.status

import technology.cariad.cat.utility.json.StringEnum

enum class ClampStatus(
    override val value: String
) : StringEnum {
    CLAMP_15_ON("clamp_15_on"),
    CLAMP_S_OFF("clamp_S_off"),
    CLAMP_S_ON_CLAMP_15_OFF("clamp_S_on_clamp_15_off"),
    INVALID("invalid")
}
