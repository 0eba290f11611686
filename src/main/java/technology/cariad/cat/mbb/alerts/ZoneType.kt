package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.utility.json.StringEnum

/**
 * The type the zone represents.
 */
enum class ZoneType(override val value: String) : StringEnum {
    /**
     * Zone where the vehicle is allowed to enter or drive.
     */
    GREEN("green"),

    /**
     * Zone which the vehicle must not enter or drive through.
     */
    RED("red");
}
