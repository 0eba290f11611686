/*
 * Names the theft alarm causes; each carries the string used to match it.
 */
package technology.cariad.cat.mbb.theftalarm

import technology.cariad.cat.utility.json.StringEnum

enum class TheftAlarmReason(override val value: String) : StringEnum {
    INTERIOR("INTERIOR"),
    EXTERIOR("EXTERIOR"),
    MOVEMENT("MOVEMENT"),
    TRAILER("TRAILER"),
    UNKNOWN("UNKNOWN")
}
