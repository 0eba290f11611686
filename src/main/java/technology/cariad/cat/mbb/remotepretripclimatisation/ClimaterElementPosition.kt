/*
 * Names the four climater zones, each carrying the string that stands for it in JSON.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import technology.cariad.cat.utility.json.StringEnum

enum class ClimaterElementPosition(private val _value: String) : StringEnum {
    FRONT_LEFT("frontLeft"),
    FRONT_RIGHT("frontRight"),
    REAR_LEFT("rearLeft"),
    REAR_RIGHT("rearRight");

    override val value: String
        get() = _value
}
