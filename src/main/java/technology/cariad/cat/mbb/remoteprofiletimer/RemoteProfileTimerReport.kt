/*
 * Holds a remote profile timer report of timers, profiles, active profile and state values, and
 * converts it from two JSON layouts. The JSONObject constructor reads a nested layout: timers come
 * from timerList.timer, and profiles and the other fields come from profileList. serialize writes
 * flat top-level keys, and Deserializer.instantiate reads that same flat layout back, so JSON from
 * one reader cannot be passed to the other. In both readers, null entries in the timer and profile
 * lists are dropped.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class RemoteProfileTimerReport(
    val timers: List<Timer>,
    val profiles: List<Profile>,
    val activeProfile: Int?,
    val privateCurrentState: PrivateCurrentState?,
    val smartChargingState: SmartChargingState?
) : JSONSerializable {

    /**
     * activeProfile is read from profileList.profileActivationState, but serialize writes it under
     * "activeProfile".
     */
    constructor(jsonObject: JSONObject) : this(
        timers = parseTimers(jsonObject),
        profiles = parseProfiles(jsonObject),
        activeProfile = jsonObject.intOrNull("profileList", "profileActivationState"),
        privateCurrentState = jsonObject.stringEnumOrNull<PrivateCurrentState>("profileList", "privateCurrentState"),
        smartChargingState = jsonObject.stringEnumOrNull<SmartChargingState>("profileList", "smartChargingState")
    )

    /**
     * The output keys match the keys read by Deserializer.instantiate, not the keys read by the
     * JSONObject constructor.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(timers, "timers")
            .encode(profiles, "profiles")
            .encodeNonNull(activeProfile, "activeProfile")
            .encodeNonNull(privateCurrentState, "privateCurrentState")
            .encodeNonNull(smartChargingState, "smartChargingState")
    }

    internal companion object Deserializer : JSONInstantiator<RemoteProfileTimerReport> {
        /**
         * This reads the flat layout produced by serialize and drops null list entries with
         * filterNotNull.
         */
        override fun instantiate(jsonObject: JSONObject): RemoteProfileTimerReport {
            return RemoteProfileTimerReport(
                timers = jsonObject.list(Timer.Deserializer, "timers").filterNotNull(),
                profiles = jsonObject.list(Profile.Deserializer, "profiles").filterNotNull(),
                activeProfile = jsonObject.intOrNull("activeProfile"),
                privateCurrentState = jsonObject.getOrNull("privateCurrentState") { PrivateCurrentState::class.deserialize(it) },
                smartChargingState = jsonObject.getOrNull("smartChargingState") { SmartChargingState::class.deserialize(it) }
            )
        }

        /**
         * If the timerList.timer path yields no list, the result is an empty list rather than
         * null, and null elements are removed.
         */
        private fun parseTimers(jsonObject: JSONObject) =
            jsonObject.listOrNull("timerList", "timer") {
                Timer(it)
            }?.filterNotNull() ?: listOf()

        private fun parseProfiles(jsonObject: JSONObject) =
            jsonObject.listOrNull("profileList", "profile") {
                Profile(it)
            }?.filterNotNull() ?: listOf()
    }
}
