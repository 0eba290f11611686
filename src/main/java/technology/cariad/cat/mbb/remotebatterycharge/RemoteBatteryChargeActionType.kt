package technology.cariad.cat.mbb.remotebatterycharge

import technology.cariad.cat.utility.json.StringEnum

/**
 * Represents a remote battery charge action type
 */
enum class RemoteBatteryChargeActionType(override val value: String) : StringEnum {
    /**
     * Start charging
     */
    START("start"),

    /**
     * Stop charging
     */
    STOP("stop"),

    /**
     * Reset charge settings
     */
    RESET_SETTINGS("resetSettings"),

    /**
     * Request current charge settings
     */
    REQUEST_CURRENT("requestCurrent"),

    /**
     * Set charger settings
     */
    SET_SETTINGS("setSettings"),

    /**
     * Allow wireless charging
     */
    ALLOW_WIRELESS_CHARGING("allowWirelessCharging"),

    /**
     * Select a charging mode
     */
    SELECT_CHARGING_MODE("selectChargingMode"),

    /**
     * Allow automatic plug unlock
     */
    ALLOW_AUTOMATIC_PLUG_UNLOCK("allowAutomaticPlugUnlock")
}
