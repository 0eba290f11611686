/*
 * Describes a geofencing alert definition: an optional name, an active flag, an Area, an optional
 * schedule and an optional id. serialize and the Deserializer companion form one round trip that
 * keeps the name as plain text. The JSONObject constructor and toJsonBody handle the
 * request/response shape, where the name passes through decodeMBBString/encodeMBBString and the
 * area and schedule use their own body forms. In both shapes the schedule sits under a key chosen
 * by its subtype.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.util.decodeMBBString
import technology.cariad.cat.mbb.util.encodeMBBString
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator

data class GeofencingDefinition(
    val definitionName: String?,
    val isActive: Boolean,
    val area: Area,
    val schedule: Schedule?,
    override val id: String? = null
) : AlertDefinition() {

    /**
     * Kotlin resolves a four-argument call to this constructor rather than to the primary one with
     * its default; either way, id is null.
     */
    constructor(
        definitionName: String?, isActive: Boolean, area: Area, schedule: Schedule?
    ) : this(definitionName, isActive, area, schedule, null)

    /**
     * "id" is read with string rather than stringOrNull. A periodicSchedule entry wins over
     * simpleSchedule, and the schedule is null when neither key is present.
     */
    constructor(jsonObject: JSONObject) : this(
        definitionName = jsonObject.stringOrNull("definitionName")?.let(::decodeMBBString),
        isActive = jsonObject.boolean("isActive"),
        area = jsonObject.get("area") { Area(it) },
        schedule = jsonObject.getOrNull("periodicSchedule") { Schedule.Periodic(it) }
            ?: jsonObject.getOrNull("simpleSchedule") { Schedule.Simple(it) },
        id = jsonObject.string("id")
    )

    /**
     * The keys written here match those read by Deserializer.instantiate.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(id, "id")
            .encodeNonNull(definitionName, "definitionName")
            .encode(isActive, "isActive")
            .encode(area, "area")
            .encodeNonNull(schedule, if (schedule is Schedule.Periodic) "periodicSchedule" else "simpleSchedule")
    }

    override fun toJsonBody(): JSONObject {
        // The name is encoded with encodeMBBString, the counterpart of the decodeMBBString step in
        // the JSONObject constructor.
        return super.toJsonBody()
            .encodeNonNull(definitionName?.let(::encodeMBBString), "definitionName")
            .encode(isActive, "isActive")
            .encode(area.toJsonBody(), "area")
            .encodeNonNull(
                schedule?.jsonBody,
                if (schedule is Schedule.Periodic) "periodicSchedule" else "simpleSchedule"
            )
    }

    companion object Deserializer : JSONInstantiator<GeofencingDefinition> {
        /**
         * Unlike the JSONObject constructor, this keeps the stored name undecoded and allows a
         * missing id, matching what serialize writes.
         */
        override fun instantiate(jsonObject: JSONObject): GeofencingDefinition {
            return GeofencingDefinition(
                definitionName = jsonObject.stringOrNull("definitionName"),
                isActive = jsonObject.boolean("isActive"),
                area = jsonObject.get(Area.Companion, "area"),
                schedule = jsonObject.getOrNull(Schedule.Periodic.Deserializer, "periodicSchedule")
                    ?: jsonObject.getOrNull(Schedule.Simple.Deserializer, "simpleSchedule"),
                id = jsonObject.stringOrNull("id")
            )
        }
    }
}
