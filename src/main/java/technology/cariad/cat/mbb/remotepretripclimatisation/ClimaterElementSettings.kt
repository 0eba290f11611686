/*
 * Holds mirror heating, climatisation-at-unlock and per-zone climater settings and converts them
 * between two JSON shapes. The secondary constructor reads a nested shape in which booleans sit
 * under "content" and zone entries under "zoneSettings"/"zoneSetting" with a "value" wrapper. The
 * companion reads the flat shape that serialize writes, and toRequestBody writes the nested zone
 * layout for ActionRequest's body.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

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
    val zoneSettings: Map<ClimaterElementPosition, Boolean>?
) : JSONSerializable {

    /**
     * Null list entries are dropped, and if two entries name the same position, the later one wins
     * in the map.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.booleanOrNull("isMirrorHeatingEnabled", "content"),
        jsonObject.booleanOrNull("isClimatisationAtUnlock", "content"),
        jsonObject.listOrNull("zoneSettings", "zoneSetting") { it }
            ?.filterNotNull()
            ?.associate {
                val position = it.stringEnum<ClimaterElementPosition>("value", "position")
                val isEnabled = it.boolean("value", "isEnabled")

                position to isEnabled
            }
    )

    override fun serialize(): JSONObject {
        // The flat keys written here match those the companion's instantiate reads, so serialize
        // and instantiate round-trip.
        val mirrorHeatingData = JSONObject()
            .encodeNonNull(isClimatisationAtUnlock, "isClimatisationAtUnlock")
            .encodeNonNull(isMirrorHeatingEnabled, "isMirrorHeatingEnabled")

        val zoneSettingsData = zoneSettings
            ?.map { (position, isEnabled) ->
                JSONObject()
                    .encode(position.value, "position")
                    .encode(isEnabled, "isEnabled")
            }

        return mirrorHeatingData.encodeNonNull(zoneSettingsData, "zoneSettings")
    }

    /**
     * The mirror and unlock booleans are written at top level here, without the "content" wrapper
     * that the secondary constructor expects when reading.
     */
    internal fun toRequestBody(): JSONObject? {
        val mirrorHeatingData = JSONObject()
            .encodeNonNull(isMirrorHeatingEnabled, "isMirrorHeatingEnabled")
            .encodeNonNull(isClimatisationAtUnlock, "isClimatisationAtUnlock")

        // For {FRONT_LEFT=true} each entry becomes an object whose "value" holds position
        // "frontLeft" and isEnabled true.
        val zoneSettingsData = zoneSettings
            ?.map { (position, isEnabled) ->
                JSONObject()
                    .encode(position.value, "value", "position")
                    .encode(isEnabled, "value", "isEnabled")
            }

        return mirrorHeatingData
            .encodeNonNull(zoneSettingsData, "zoneSettings", "zoneSetting")
            .takeIf { it.length() > 0 }
    }

    companion object : JSONInstantiator<ClimaterElementSettings> {
        override fun instantiate(jsonObject: JSONObject) = ClimaterElementSettings(
            jsonObject.booleanOrNull("isMirrorHeatingEnabled"),
            jsonObject.booleanOrNull("isClimatisationAtUnlock"),
            jsonObject.listOrNull("zoneSettings") { it }
                ?.filterNotNull()
                ?.associate {
                    // Position may be a plain string such as "rearRight" or a nested JSON object;
                    // an unknown string or any other type throws JSONException.
                    val position = it.any("position") { position ->
                        when (position) {
                            is String -> ClimaterElementPosition::class.fromString(position)
                                ?: throw JSONException("position invalid")

                            is JSONObject -> ClimaterElementPosition::class.deserialize(position)
                            else -> throw JSONException("position invalid")
                        }
                    }
                    val isEnabled = it.boolean("isEnabled")

                    position to isEnabled
                }
        )
    }
}
