/*
 * Holds one speed alert definition list and converts it to and from JSON in two different shapes.
 * The companion Deserializer reads exactly the keys that serialize writes, so a serialized list
 * can be read back. The JSONObject constructor instead reads the response shape handled by
 * SpeedAlertDefinitionListRequest: definitions nested under other keys, enum values read as
 * strings and the date parsed with UTC formatting.
 */
package technology.cariad.cat.mbb.alerts

import java.util.Date

import org.json.JSONObject

import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

/**
 * A data class representing a list of [SpeedAlertDefinition].
 */
data class SpeedAlertDefinitionList(

    /**
     * The definition list's unique id.
     */
    val id: String,

    /**
     * The [Type] of this list.
     */
    val type: Type,

    /**
     * The current [AlertAction.State] of this list.
     */
    val status: AlertAction.State,

    /**
     * The definitions that are included in this list.
     */
    val definitions: List<SpeedAlertDefinition>,

    /**
     * The time the definitions were last updated.
     */
    val lastUpdated: Date,

    ) : JSONSerializable {

    /**
     * Reads the shape produced by serialize. The date is read without naming a format, and null
     * entries returned by the list read are dropped, so the list may be shorter than the JSON
     * array.
     */
    companion object Deserializer : JSONInstantiator<SpeedAlertDefinitionList> {
        override fun instantiate(jsonObject: JSONObject): SpeedAlertDefinitionList =
            SpeedAlertDefinitionList(
                id = jsonObject.string("id"),
                type = jsonObject.get("type") {
                    Type::class.deserialize(it)
                },
                status = jsonObject.get("status") {
                    AlertAction.State::class.deserialize(it)
                },
                definitions = jsonObject.list(SpeedAlertDefinition.Deserializer, "definitions")
                    .filterNotNull(),
                lastUpdated = jsonObject.date("lastUpdated"),
            )
    }

    /**
     * If the "speedAlertDefinitions"/"speedAlertDefinition" keys are absent, listOrNull yields
     * null and definitions become an empty list instead of failing. Null entries are dropped as
     * well.
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        type = jsonObject.stringEnum<Type>("type"),
        status = jsonObject.stringEnum<AlertAction.State>("status"),
        definitions = jsonObject.listOrNull(
            "speedAlertDefinitions", "speedAlertDefinition"
        ) {
            SpeedAlertDefinition(it)
        }?.filterNotNull() ?: listOf(),
        lastUpdated = jsonObject.date(DateFormatting.utc, "lastUpdated"),
    )

    /**
     * Writes definitions under "definitions", not under the response keys, so this output can be
     * read by the Deserializer but not by the JSONObject constructor.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(type, "type")
        .encode(status, "status")
        .encode(definitions, "definitions")
        .encode(lastUpdated, "lastUpdated")

}
