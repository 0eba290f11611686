/*
 * Models the route planning preferences and turns JSON into them in two shapes. The internal
 * constructor reads the server shape, where each group is a list of key/isSet entries and the
 * timestamp is parsed with UTC formatting. serialize writes the groups as key-to-boolean maps, and
 * the companion instantiate reads that map form back. In the list form, null entries are skipped
 * and a repeated key keeps its last value, so [{key:"a",isSet:true},{key:"a",isSet:false}] gives
 * {a=false}.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.booleanMap
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * [UserPreferences] holds the users preferences for the e-tron route planning.
 *
 * @param isDefault Indicates if the preferences are the default values.
 * @param timestamp The timestamp of the preferences.
 */
data class UserPreferences(
    val isDefault: Boolean,
    val timestamp: Date,
    val powerTypePreferences: Map<String, Boolean>,
    val paymentMethodPreferences: Map<String, Boolean>
) : JSONSerializable {

    companion object : JSONInstantiator<UserPreferences> {

        override fun instantiate(
            jsonObject: JSONObject
        ): UserPreferences {

            // Unlike the internal constructor, this reads the groups as maps and parses the
            // timestamp without the UTC formatting argument. filterNotNullValues drops entries
            // whose value is null, so the result matches the non-null map type.
            return UserPreferences(
                jsonObject.boolean("isDefault"),
                jsonObject.date("timestamp"),
                jsonObject.booleanMap("powerTypePreferences").filterNotNullValues(),
                jsonObject.booleanMap("paymentMethodPreferences").filterNotNullValues()
            )
        }
    }

    // Preferences arrive as lists of {key, isSet} entries and are turned into key -> isSet maps.
    internal constructor(
        jsonObject: JSONObject
    ) : this(
        jsonObject.boolean("isDefault"),
        jsonObject.date(DateFormatting.utc, "timestamp"),
        jsonObject.list("powerTypePreferences", "preference") { it }
            .asSequence()
            .filterNotNull()
            .associate { it.string("key") to it.boolean("isSet") },
        jsonObject.list("paymentMethodPreferences", "preference") { it }
            .asSequence()
            .filterNotNull()
            .associate { it.string("key") to it.boolean("isSet") }
    )

    /**
     * This writes the map form that instantiate reads, not the server's list form that the
     * internal constructor expects.
     */
    override fun serialize(): JSONObject {

        return JSONObject()
            .encode(isDefault, "isDefault")
            .encode(timestamp, "timestamp")
            .encode(powerTypePreferences, "powerTypePreferences")
            .encode(paymentMethodPreferences, "paymentMethodPreferences")
    }
}
