package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.httpclient.InvalidResponseException
import technology.cariad.cat.mbb.exceptions.InvalidParametersException
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Notification Settings
 *
 * To ensure that the battery charging system is working correctly, the vehicle can send
 * reminders to the app to connect the vehicle to a charging station or charging cable.
 *
 * @param isEnabled Indicates if reminder notifications are activated by the user.
 * @param stateOfChargeThreshold Threshold value for the battery charge level in percent, used to start sending reminder notifications. Value must be within range 0 ... 100.
 * @param ignitionTimeout Duration of key-off state until a reminder notification is triggered. Value must be within range 5 ... 60.
 */
data class NotificationSettings(
    val isEnabled: Boolean,
    val stateOfChargeThreshold: Int,
    val ignitionTimeout: Int,
) : JSONSerializable {

    /**
     * Applies the documented ranges on every construction path. For example, a threshold of 101 or
     * a timeout of 4 throws, while 0/100 and 5/60 are accepted.
     */
    init {
        if (stateOfChargeThreshold < 0 || stateOfChargeThreshold >= 101) {
            throw InvalidParametersException("stateOfChargeThreshold not in [0,100]")
        }
        if (5 > ignitionTimeout || ignitionTimeout >= 61) {
            throw InvalidParametersException("ignitionTimeout not in [5,60]")
        }
    }

    /**
     * Reads the server format under notificationSettings.plugReminderNotificationSettings.
     * Out-of-range server values raise InvalidResponseException here, before init runs, so they
     * are reported as a bad response rather than invalid parameters.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.boolean("notificationSettings",
            "plugReminderNotificationSettings", "notificationsEnabled"),
        jsonObject.int("notificationSettings",
            "plugReminderNotificationSettings", "thresholdSoc").takeIf {
            it in 0..100
        } ?: throw InvalidResponseException("thresholdSoc not in [0,100]"),
        jsonObject.int("notificationSettings",
            "plugReminderNotificationSettings", "clamp15Timeout").takeIf {
            it in 5..60
        } ?: throw InvalidResponseException("clamp15Timeout not in [5,60]")
    )

    /**
     * Uses the flat keys that instantiate() reads. The server format is produced by toJson()
     * instead.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(isEnabled, "isEnabled")
            .encode(stateOfChargeThreshold, "stateOfChargeThreshold")
            .encode(ignitionTimeout, "ignitionTimeout")
    }

    companion object : JSONInstantiator<NotificationSettings> {
        override fun instantiate(jsonObject: JSONObject): NotificationSettings {
            return try {
                with(jsonObject) {
                    NotificationSettings(
                        boolean("isEnabled"),
                        int("stateOfChargeThreshold"),
                        int("ignitionTimeout")
                    )
                }
            } catch (e: InvalidParametersException) {
                // Callers of the JSON instantiator get a JSONException instead of
                // InvalidParametersException. The message is kept, but the original exception is
                // not attached as the cause.
                throw JSONException(e.message)
            }
        }
    }
}
