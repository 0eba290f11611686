/*
 * Builds a report of timer profiles, timers and basic timer settings from two JSON shapes. The
 * secondary constructor reads the nested timersAndProfiles response and keys each parsed profile
 * and timer by its integer id enum. serialize and the Deserializer instead write and read a flat
 * form, with profiles, timers and settings at the top level and the ids as string keys. The
 * supportsUTCDateFormat flag only applies to the nested shape, and it is passed on to every parsed
 * profile and timer.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.getMapOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import org.json.JSONException

data class TimersAndProfilesReport(
    val profiles: Map<TimerProfileId, TimerProfile>?,
    val timers: Map<TimerId, Timer>?,
    val settings: TimerBasicSettings?
) : JSONSerializable {

    /**
     * Reads the nested response form, not the flat form that serialize writes and instantiate
     * reads back.
     */
    constructor(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) : this(
        parseProfiles(jsonObject, supportsUTCDateFormat),
        parseTimers(jsonObject, supportsUTCDateFormat),
        jsonObject.getOrNull("timersAndProfiles", "timerBasicSetting") { TimerBasicSettings(it) }
    )

    /**
     * Map keys are written as the id's numeric value in string form, because JSON object keys must
     * be strings, and null parts are left out.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encodeNonNull(profiles?.mapKeys { it.key.value.toString() }, "profiles")
        .encodeNonNull(timers?.mapKeys { it.key.value.toString() }, "timers")
        .encodeNonNull(settings, "settings")

    companion object Deserializer : JSONInstantiator<TimersAndProfilesReport> {

        override fun instantiate(jsonObject: JSONObject): TimersAndProfilesReport =
            TimersAndProfilesReport(
                jsonObject.getMapOrNull(TimerProfile.Deserializer, "profiles")?.mapKeys {
                    // A key that does not parse as an integer raises JSONException instead of
                    // being skipped.
                    it.key.toIntOrNull()?.let { i -> TimerProfileId::class.fromInt(i) } ?: throw JSONException("invalid profileId for Timer Profile in $it")
                }?.filterNotNullValues(),
                jsonObject.getMapOrNull(Timer.Deserializer, "timers")?.mapKeys {
                    it.key.toIntOrNull()?.let { i -> TimerId::class.fromInt(i) } ?: throw JSONException("invalid profileId for Timer Profile in $it")
                }?.filterNotNullValues(),
                jsonObject.getOrNull(TimerBasicSettings.Deserializer, "settings"),
            )

        // If two entries share a profileID, associate keeps the later one.
        private fun parseProfiles(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) = jsonObject.listOrNull("timersAndProfiles", "timerProfileList", "timerProfile") { it }?.asSequence()?.filterNotNull()?.associate {
            it.intEnum(TimerProfileId::class, "profileID") to TimerProfile(it, supportsUTCDateFormat)
        }

        private fun parseTimers(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) = jsonObject.listOrNull("timersAndProfiles", "timerList", "timer") { it }?.asSequence()?.filterNotNull()?.associate {
            it.intEnum(TimerId::class, "timerID") to Timer(it, supportsUTCDateFormat)
        }

    }

}
