package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.utility.json.StringEnum

/**
 * Type of heating
 *
 * @property COMFORT Comfort temperature no matter the cost
 * @property ECONOMY Save energy where possible
 * @property NORMAL Balance temperature and energy saving
 * @property UNSUPPORTED the vehicle does not support any heating modes
 * @property INVALID the heating mode not recognized
 * @property value this value in the JSON serialization format
 */
enum class HeaterMode(override val value: String) : StringEnum
{
    // These strings are the wire values read from reports and written into request bodies.
    // Changing them breaks both directions.
    COMFORT("comfort"),
    ECONOMY("economy"),
    NORMAL("normal"),
    UNSUPPORTED("unsupported"),
    INVALID("invalid"),
}
