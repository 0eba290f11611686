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
 * A list of [GeofencingDefinition]s.
 *
 * @property id An ID assigned to this list.
 * @property type The type of this list.
 * @property status Indicates whether this list is currently activated.
 * @property definitions The definitions added to this list.
 * @property lastUpdated The time this list was last updated.
 */
data class GeofencingDefinitionList(
    val id: String,
    val type: Type,
    val status: AlertAction.State,
    val definitions: List<GeofencingDefinition>,
    val lastUpdated: Date
) : JSONSerializable {

    /**
     * Reads the server's layout: definitions are nested under "geofencingDefinitions" then
     * "geofencingDefinition". A missing list gives an empty list, null entries are dropped, and
     * lastUpdated is parsed in UTC.
     */
    internal constructor(jsonObject: JSONObject) : this(
        jsonObject.string("id"),
        jsonObject.stringEnum("type"),
        jsonObject.stringEnum("status"),
        jsonObject.listOrNull(
            "geofencingDefinitions",
            "geofencingDefinition"
        ) { GeofencingDefinition(it) }?.filterNotNull() ?: emptyList(),
        jsonObject.date(DateFormatting.utc, "lastUpdated")
    )

    /**
     * Writes a flatter layout with the definitions under "definitions". Read it back through
     * Deserializer, not the JSONObject constructor, which expects the nested keys.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(type, "type")
        .encode(status, "status")
        .encode(definitions, "definitions")
        .encode(lastUpdated, "lastUpdated")

    companion object Deserializer : JSONInstantiator<GeofencingDefinitionList> {
        // Counterpart of serialize(). It reads the flat "definitions" key and drops null entries.
        // Its key layout differs from the constructor's.
        override fun instantiate(jsonObject: JSONObject): GeofencingDefinitionList {
            return GeofencingDefinitionList(
                jsonObject.string("id"),
                jsonObject.get("type") { Type::class.deserialize(it) },
                jsonObject.get("status") { AlertAction.State::class.deserialize(it) },
                jsonObject.list(GeofencingDefinition.Deserializer, "definitions").filterNotNull(),
                jsonObject.date("lastUpdated")
            )
        }
    }
}
