/*
 * Models the actions a remote departure time request can carry: two fixed actions and one that
 * carries timers, profiles and optional basic settings. Each action has two JSON forms. serialize
 * and the companion instantiate round-trip a local form keyed by "value". toJsonBody builds a
 * request body whose action type sits under the path action, type. Deserializer picks the subtype
 * from the "value" string and hands setTimersAndProfiles to that class's own companion, which
 * reads back the key/value arrays its serialize wrote.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

/**
 * value is the action's wire string, written as "value" by serialize and as the action type by
 * toJsonBody.
 */
sealed class RemoteDepartureTimeActionType(internal val value: String) :
    JSONSerializable {

    /**
     * The base body ignores supportsUTCDateFormat; only SetTimersAndProfiles passes it on to each
     * timer and profile body.
     */
    internal open fun toJsonBody(supportsUTCDateFormat: Boolean): JSONObject =
        JSONObject()
            .encode(value, "action", "type")

    data object ResetSettings : RemoteDepartureTimeActionType("resetSettings")

    data object RequestCurrent : RemoteDepartureTimeActionType("requestCurrent")

    data class SetTimersAndProfiles(
        val timers: Map<TimerId, Timer>,
        val profiles: Map<TimerProfileId, TimerProfile>,
        val timerBasicSettings: TimerBasicSettings?
    ) : RemoteDepartureTimeActionType("setTimersAndProfiles") {
        // Adds to the base {"value": ...} object. Both maps become arrays of key/value objects,
        // because their keys are typed ids rather than strings. Array order follows the maps'
        // iteration order.
        override fun serialize(): JSONObject =
            super.serialize()
                .encode(
                    timers.map {
                        JSONObject()
                            .encode(it.key, "key")
                            .encode(it.value, "value")
                    },
                    "timers"
                )
                .encode(
                    profiles.map {
                        JSONObject()
                            .encode(it.key, "key")
                            .encode(it.value, "value")
                    },
                    "profiles"
                )
                .encodeNonNull(timerBasicSettings, "timerBasicSettings")

        // Extends the base body under the same action path, next to type. The basic setting is
        // left out when timerBasicSettings is null. Each timer and profile body gets its id's
        // value added as timerID or profileID.
        override fun toJsonBody(supportsUTCDateFormat: Boolean): JSONObject =
            super.toJsonBody(supportsUTCDateFormat)
                .encodeNonNull(
                    timerBasicSettings?.toRequestBody(),
                    "action",
                    "timersAndProfiles",
                    "timerBasicSetting"
                )
                .encode(
                    timers.map { (id, timer) ->
                        timer.toJsonBody(supportsUTCDateFormat).encode(id.value, "timerID")
                    },
                    "action", "timersAndProfiles", "timerList", "timer"
                )
                .encode(
                    profiles.map { (id, profile) ->
                        profile.toJsonBody(supportsUTCDateFormat)
                            .encode(id.value, "profileID")
                    },
                    "action", "timersAndProfiles", "timerProfileList", "timerProfile"
                )

        companion object : JSONInstantiator<SetTimersAndProfiles> {
            // Null array entries are dropped. If two entries share a key, associate keeps the last
            // one.
            override fun instantiate(jsonObject: JSONObject): SetTimersAndProfiles =
                SetTimersAndProfiles(
                    timers = jsonObject.list("timers") { it }
                        .filterNotNull()
                        .associate {
                            it.get("key") { id -> TimerId::class.deserialize(id) } to it.get(Timer, "value")
                        },
                    profiles = jsonObject.list("profiles") { it }
                        .filterNotNull()
                        .associate {
                            it.get("key") { id -> TimerProfileId::class.deserialize(id) } to it.get(TimerProfile, "value")
                        },
                    timerBasicSettings = jsonObject.getOrNull(TimerBasicSettings, "timerBasicSettings")
                )
        }
    }

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(value, "value")

    companion object Deserializer : JSONInstantiator<RemoteDepartureTimeActionType> {
        override fun instantiate(jsonObject: JSONObject): RemoteDepartureTimeActionType {
            // Any value other than the three action strings throws JSONException.
            return when (val value = jsonObject.string("value")) {
                // The literal "setTimersAndProfiles" below must stay equal to the string passed in
                // that class's constructor, or its serialized form will not read back.
                ResetSettings.value -> ResetSettings
                RequestCurrent.value -> RequestCurrent
                "setTimersAndProfiles" -> SetTimersAndProfiles.instantiate(jsonObject)

                else -> throw JSONException("Invalid RemoteDepartureTimeActionType $value")
            }
        }
    }
}
