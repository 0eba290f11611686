/*
 * Holds optional switches for mirror heating, climatisation at unlock and each climater zone, and
 * converts them between two JSON shapes. serialize and the companion's instantiate use a flat
 * shape, where zone settings are a list of position and isEnabled objects. toRequestBody and the
 * secondary constructor use the request body shape, where values sit under extra keys and zones
 * sit under zoneSettings and zoneSetting. Null fields are left out when writing, and missing keys
 * become null when reading.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class ClimaterElementSettings(
    val isMirrorHeatingEnabled: Boolean?,
    val isClimatisationAtUnlock: Boolean?,
    val zoneSettings: Map<ClimaterElementPosition, Boolean>?,
) : JSONSerializable {
    /**
     * Writes zoneSettings as a JSON list with one object per map entry, holding the position enum
     * and its flag.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(isClimatisationAtUnlock, "isClimatisationAtUnlock")
            .encodeNonNull(isMirrorHeatingEnabled, "isMirrorHeatingEnabled")
            .encodeNonNull(
                zoneSettings?.map { (position, isEnabled) ->
                    JSONObject()
                        .encode(position, "position")
                        .encode(isEnabled, "isEnabled")
                },
                "zoneSettings"
            )

    /**
     * Puts each zone value under an extra "value" key and returns null instead of an empty object,
     * so a caller can drop the element entirely.
     */
    internal fun toRequestBody(): JSONObject? =
        JSONObject()
            .encodeNonNull(isMirrorHeatingEnabled, "isMirrorHeatingEnabled")
            .encodeNonNull(isClimatisationAtUnlock, "isClimatisationAtUnlock")
            .encodeNonNull(
                zoneSettings?.map { (position, isEnabled) ->
                    JSONObject()
                        .encode(position.value, "value", "position")
                        .encode(isEnabled, "value", "isEnabled")
                },
                "zoneSettings", "zoneSetting"
            ).let {
                // Example: if all three fields are null, no keys are written, length() is 0 and
                // the result is null. If isMirrorHeatingEnabled is false, one key exists and the
                // object is returned.
                if (it.length() == 0) {
                    null
                } else {
                    it
                }
            }

    companion object : JSONInstantiator<ClimaterElementSettings> {
        /**
         * Reads the flat shape. A missing zoneSettings list gives null zone settings, and null
         * entries in the list are skipped. An unknown position string, or a position of any other
         * type, throws JSONException and fails the whole parse. If a position appears twice, the
         * later entry wins, because associate overwrites earlier keys.
         */
        override fun instantiate(jsonObject: JSONObject): ClimaterElementSettings =
            ClimaterElementSettings(
                jsonObject.booleanOrNull("isMirrorHeatingEnabled"),
                jsonObject.booleanOrNull("isClimatisationAtUnlock"),
                jsonObject
                    .listOrNull("zoneSettings") {
                        // List items are passed through as they are, and the associate block below
                        // reads their fields.
                        it
                    }?.asSequence()
                    ?.filterNotNull()
                    ?.associate { positionObject ->
                        positionObject.any("position") {
                            // The position may be stored as a plain string or as a serialized enum object
                            when (it) {
                                is String -> ClimaterElementPosition::class.fromString(it)
                                    ?: throw JSONException("position invalid")
                                is JSONObject -> ClimaterElementPosition::class.deserialize(it)
                                else -> throw JSONException("position invalid")
                            }
                        } to positionObject.boolean("isEnabled")
                    }
            )
    }

    // Parses the request body format, where values are nested in "content" and "value" objects.
    constructor(jsonObject: JSONObject) :
            this(
                jsonObject.booleanOrNull("isMirrorHeatingEnabled", "content"),
                jsonObject.booleanOrNull("isClimatisationAtUnlock", "content"),
                jsonObject
                    .listOrNull("zoneSettings", "zoneSetting") {
                        // List items are passed through unchanged. Each one is then read for its
                        // nested position and isEnabled values, and a repeated position replaces
                        // the earlier one.
                        it
                    }?.asSequence()
                    ?.filterNotNull()
                    ?.associate { positionObject ->
                        positionObject.stringEnum<ClimaterElementPosition>(
                            "value", "position"
                        ) to positionObject.boolean("value", "isEnabled")
                    },
            )
}
