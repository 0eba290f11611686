/*
 * Names the four climater zones, each holding the string used for it in JSON.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import technology.cariad.cat.utility.json.StringEnum

enum class ClimaterElementPosition(override val value: String) : StringEnum {
    FRONT_LEFT("frontLeft"),
    FRONT_RIGHT("frontRight"),
    REAR_LEFT("rearLeft"),
    REAR_RIGHT("rearRight"),
}
