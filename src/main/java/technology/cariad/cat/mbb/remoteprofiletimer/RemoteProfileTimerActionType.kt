/*
 * Models the remote profile timer actions exchanged with the MBB as a sealed hierarchy, where each
 * variant's value string picks the variant. Each variant has two JSON shapes. serialize and the
 * companion instantiate methods use a flat object with a value key plus timers or profiles arrays.
 * toJsonBody, fromJson and the internal constructors use the request-body shape, with type,
 * timerList.timer and profileList.profile inside an action object. Subclasses extend the base
 * object so the type is written before their payload, and decoding throws JSONException for an
 * unknown type string.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Action type property for data packets.
 */
sealed class RemoteProfileTimerActionType(
    open val value: String
) : JSONSerializable {

    /**
     * Request the timers and profiles currently stored on the MBB.
     */
    data object RequestCurrent : RemoteProfileTimerActionType(RPT_ACTION_TYPE_REQUEST_CURRENT)

    /**
     * Set the timers currently used by the MBB.
     */
    data class SetTimers(val timers: List<Timer>) : RemoteProfileTimerActionType(RPT_ACTION_TYPE_SET_TIMERS) {
        /**
         * Parses the action-object shape by reading the timer entries nested under
         * timerList.timer, and drops null entries so the list holds only parsed timers.
         */
        internal constructor(jsonObject: JSONObject) : this(
            jsonObject.list("timerList", "timer") { jsonTimer ->
                Timer(jsonTimer)
            }.filterNotNull()
        )

        /**
         * Adds the timers array beside the value key written by the base class, which is the shape
         * instantiate reads back.
         */
        override fun serialize() = super.serialize()
            .encode(timers, "timers")

        /**
         * Places the timer bodies under action.timerList.timer, next to the action.type written by
         * the base body.
         */
        override fun toJsonBody() = super.toJsonBody()
            .encodeNonNull(timers.map { it.toJsonBody() }, "action", "timerList", "timer")

        /**
         * Reverses serialize by reading the flat timers array with Timer.Deserializer and dropping
         * null entries.
         */
        companion object : JSONInstantiator<SetTimers> {
            override fun instantiate(jsonObject: JSONObject) =
                SetTimers(jsonObject.list(Timer.Deserializer, "timers").filterNotNull())
        }
    }

    /**
     * Set the profiles currently stored on the MBB.
     */
    data class SetProfiles(val profiles: List<Profile>) : RemoteProfileTimerActionType(RPT_ACTION_TYPE_SET_PROFILES) {
        /**
         * Mirrors the SetTimers constructor but reads profile entries nested under
         * profileList.profile.
         */
        internal constructor(jsonObject: JSONObject) : this(
            jsonObject.list("profileList", "profile") { jsonProfile ->
                Profile(jsonProfile)
            }.filterNotNull()
        )

        override fun serialize() = super.serialize()
            .encode(profiles, "profiles")

        override fun toJsonBody() = super.toJsonBody()
            .encodeNonNull(profiles.map { it.toJsonBody() }, "action", "profileList", "profile")

        companion object : JSONInstantiator<SetProfiles> {
            override fun instantiate(jsonObject: JSONObject) =
                SetProfiles(jsonObject.list(Profile.Deserializer, "profiles").filterNotNull())
        }
    }

    /**
     * Set timers and profiles currently used by the MBB.
     */
    data class SetTimersAndProfiles(val timers: List<Timer>, val profiles: List<Profile>) :
        RemoteProfileTimerActionType(RPT_ACTION_TYPE_SET_TIMERS_AND_PROFILES) {
        /**
         * Reads both lists from the same object, and each list is filtered of null entries on its
         * own.
         */
        internal constructor(jsonObject: JSONObject) : this(
            jsonObject.list("timerList", "timer") { jsonTimer ->
                Timer(jsonTimer)
            }.filterNotNull(),
            jsonObject.list("profileList", "profile") { jsonProfile ->
                Profile(jsonProfile)
            }.filterNotNull()
        )

        override fun serialize() = super.serialize()
            .encode(timers, "timers")
            .encode(profiles, "profiles")

        /**
         * Both lists are written into the same action object, so one body carries type, timerList
         * and profileList together.
         */
        override fun toJsonBody() =
            super.toJsonBody()
                .encodeNonNull(timers.map { it.toJsonBody() }, "action", "timerList", "timer")
                .encodeNonNull(profiles.map { it.toJsonBody() }, "action", "profileList", "profile")

        companion object : JSONInstantiator<SetTimersAndProfiles> {
            override fun instantiate(jsonObject: JSONObject) =
                SetTimersAndProfiles(
                    jsonObject.list(Timer.Deserializer, "timers").filterNotNull(),
                    jsonObject.list(Profile.Deserializer, "profiles").filterNotNull()
                )
        }
    }

    /**
     * Each decoder must be paired with its writer: fromJson reads the contents of the toJsonBody
     * action object, while instantiate reads serialize output.
     */
    companion object Deserializer : JSONInstantiator<RemoteProfileTimerActionType> {
        internal fun fromJson(jsonObject: JSONObject): RemoteProfileTimerActionType {
            // Example: type "setTimers" yields SetTimers parsed from timerList.timer, while any
            // string other than the four constants throws JSONException.
            val actionType = jsonObject.string("type")
            return when (actionType) {
                RPT_ACTION_TYPE_SET_TIMERS_AND_PROFILES -> SetTimersAndProfiles(jsonObject)
                // RequestCurrent carries no payload, so the shared singleton is returned.
                RPT_ACTION_TYPE_REQUEST_CURRENT -> RequestCurrent
                RPT_ACTION_TYPE_SET_TIMERS -> SetTimers(jsonObject)
                RPT_ACTION_TYPE_SET_PROFILES -> SetProfiles(jsonObject)
                else -> throw JSONException("Invalid RemoteProfileTimer action type $actionType")
            }
        }

        override fun instantiate(jsonObject: JSONObject): RemoteProfileTimerActionType {
            // Dispatches on the flat value key written by serialize and delegates to each
            // variant's companion.
            when (val actionType = jsonObject.string("value")) {
                RPT_ACTION_TYPE_SET_TIMERS_AND_PROFILES -> return SetTimersAndProfiles.instantiate(jsonObject)
                RPT_ACTION_TYPE_REQUEST_CURRENT -> return RequestCurrent
                RPT_ACTION_TYPE_SET_TIMERS -> return SetTimers.instantiate(jsonObject)
                RPT_ACTION_TYPE_SET_PROFILES -> return SetProfiles.instantiate(jsonObject)
                else -> throw JSONException("Invalid RemoteProfileTimer action type $actionType")
            }
        }
    }

    /**
     * The base flat form holds only the value, and subclasses append their lists to it.
     */
    override fun serialize() = JSONObject().encode(value, "value")

    /**
     * Writes the action string at action.type, and subclasses add their payload to this same
     * object.
     */
    internal open fun toJsonBody() = JSONObject()
        .encode(value, "action", "type")
}
