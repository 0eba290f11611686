/*
 * Models one speed alert and converts it between three JSON forms. The JSONObject constructor
 * reads the server form: it decodes the name, reads an integer limit in km/h and requires an id.
 * serialize and the Deserializer companion are a matching pair for the local form, which keeps the
 * name raw and stores the limit as a SpeedMeasurement. toJsonBody writes the request form that
 * SetDefinitionListRequest posts. In every form the schedule sits under periodicSchedule or
 * simpleSchedule, depending on its type.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.util.decodeMBBString
import technology.cariad.cat.mbb.util.encodeMBBString
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import kotlin.math.roundToInt

data class SpeedAlertDefinition @JvmOverloads constructor(
    val definitionName: String?,
    val isActive: Boolean,
    val speedLimit: SpeedMeasurement,
    val schedule: Schedule?,
    override val id: String? = null
) : AlertDefinition() {
    /**
     * The server sends the limit as a whole number in km/h; for example, 120 becomes
     * SpeedMeasurement(120.0, KM_PER_H).
     */
    constructor(jsonObject: JSONObject) : this(
        definitionName =
            jsonObject.stringOrNull("definitionName")
                ?.let(::decodeMBBString),
        isActive = jsonObject.boolean("isActive"),
        speedLimit =
            SpeedMeasurement(
                value = jsonObject.int("speedLimit").toDouble(),
                unit = SpeedUnit.KM_PER_H
            ),
        schedule = jsonObject.getOrNull("periodicSchedule") {
            Schedule.Periodic(it)
        } ?: jsonObject.getOrNull("simpleSchedule") {
            Schedule.Simple(it)
        },
        id = jsonObject.string("id")
    )

    /**
     * The name and the SpeedMeasurement are written as they are, unlike toJsonBody. A null
     * schedule takes the else branch, so the key is simpleSchedule while the value passed is null.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(id, "id")
            .encodeNonNull(definitionName, "definitionName")
            .encode(isActive, "isActive")
            .encode(speedLimit, "speedLimit")
            .encodeNonNull(
                value = schedule,
                key = when (schedule) {
                    is Schedule.Periodic -> "periodicSchedule"
                    else -> "simpleSchedule"
                }
            )

    /**
     * The limit is converted to km/h and rounded, so a value of 99.5 km/h is sent as 100. The name
     * goes through encodeMBBString, which matches the decodeMBBString used when reading server
     * JSON.
     */
    override fun toJsonBody(): JSONObject =
        JSONObject()
            .encodeNonNull(id, "id")
            .encodeNonNull(definitionName?.let(::encodeMBBString), "definitionName")
            .encode(isActive, "isActive")
            .encode(speedLimit.getValue(SpeedUnit.KM_PER_H).roundToInt(), "speedLimit")
            .encodeNonNull(
                value = schedule?.jsonBody,
                key = when (schedule) {
                    is Schedule.Periodic -> "periodicSchedule"
                    else -> "simpleSchedule"
                }
            )

    /**
     * Reads back what serialize writes. Unlike the JSON constructor, the id may be missing, the
     * name is not decoded, and speedLimit is read with the SpeedMeasurement deserializer rather
     * than as a plain integer.
     */
    companion object Deserializer : JSONInstantiator<SpeedAlertDefinition> {
        override fun instantiate(jsonObject: JSONObject): SpeedAlertDefinition =
            SpeedAlertDefinition(
                definitionName = jsonObject.stringOrNull("definitionName"),
                isActive = jsonObject.boolean("isActive"),
                speedLimit = jsonObject.get(SpeedMeasurement, "speedLimit"),
                schedule = jsonObject.getOrNull(
                    Schedule.Periodic.Deserializer,
                    "periodicSchedule"
                ) ?: jsonObject.getOrNull(
                    Schedule.Simple.Deserializer,
                    "simpleSchedule"
                ),
                id = jsonObject.stringOrNull("id")
            )
    }
}
