/*
 * Models one geofencing alert violation and converts it to and from JSON in two ways. The JSON
 * constructor reads the feed layout: the type comes from "alertType", the date from
 * "occurenceDateTime" in UTC, and the location is built with Location's JSON constructor. The
 * companion's instantiate reads the layout that serialize writes, where the type sits under
 * "violationType". deserialize wraps instantiate and returns null instead of throwing when a
 * JSONException occurs.
 */
package technology.cariad.cat.mbb.alerts

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class GeofencingViolation(override val id: String,
                               override val definitionId: String,
                               override val definitionName: String?,
                               override val location: Location?,
                               override val occurrenceDate: Date,
                               val violationType: ViolationType?) : AlertViolation() {

    /**
     * Each constant carries its JSON text in value, and that text differs from the constant name
     * (for example ENTER_ALLOWED_ZONE holds "ENTER_GREENZONE"), so the constant names and the wire
     * strings can change independently.
     */
    enum class ViolationType(override val value: String) : StringEnum {
        ENTER_ALLOWED_ZONE("ENTER_GREENZONE"),
        EXIT_ALLOWED_ZONE("EXIT_GREENZONE"),
        ENTER_RESTRICTED_ZONE("ENTER_REDZONE"),
        EXIT_REDZONE("EXIT_REDZONE")
    }

    /**
     * Reads the type from "alertType" through stringEnumOrNull. Missing id or definitionId makes
     * string fail, while definitionName and location may be absent.
     */
    constructor(json: JSONObject) : this(
            id = json.string("id"),
            definitionId = json.string("definitionId"),
            definitionName = json.stringOrNull("definitionName"),
            location = json.getOrNull("locationOfAlert") { Location(it) },
            occurrenceDate = json.date(DateFormatting.utc, "occurenceDateTime"),
            violationType = json.stringEnumOrNull<ViolationType>("alertType")
    )

    companion object : JSONInstantiator<GeofencingViolation> {
        // Reads the shape written by serialize, so the type key here is "violationType", not
        // "alertType", and the location goes through Location.instantiate.
        override fun instantiate(jsonObject: JSONObject): GeofencingViolation =
                GeofencingViolation(
                        id = jsonObject.string("id"),
                        definitionId = jsonObject.string("definitionId"),
                        definitionName = jsonObject.stringOrNull("definitionName"),
                        location = jsonObject.getOrNull(Location, "locationOfAlert"),
                        occurrenceDate = jsonObject.date("occurenceDateTime"),
                        violationType = jsonObject.anyOrNull("violationType") {
                            // The type may be stored either as its string value or as a nested
                            // JSONObject. An unknown string or any other JSON type throws, which
                            // fails the whole instantiate call.
                            when (it) {
                                is String -> ViolationType::class.fromString(it) ?: throw JSONException("violationType invalid")
                                is JSONObject -> ViolationType::class.deserialize(it)
                                else -> throw JSONException("violationType invalid")
                            }
                        }
                )

        // Catches only JSONException, so other exceptions still reach the caller.
        fun deserialize(serialized: JSONObject): GeofencingViolation? = try {
            instantiate(serialized)
        } catch (e: JSONException) {
            Logger.w("mbbconnector", e) { "deserialize(): Unable to deserialize geofencing alert violation from ${serialized}." }
            null
        }
    }

    override fun serialize(): JSONObject {
        // Adds the type under "violationType", the key instantiate reads back.
        return super.serialize().encodeNonNull(violationType, "violationType")
    }
}
