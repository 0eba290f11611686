/*
 * Represents one warning shown on the instrument cluster, which can be read from two JSON shapes.
 * The secondary constructor reads the raw report shape, where the icon is under picId and the time
 * is the UTC-parsed tsTssReceivedUtc. serialize and instantiate use the keys iconId and timestamp
 * instead, so each reader only accepts its own shape.
 */
package technology.cariad.cat.mbb.status

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class InstrumentClusterWarning(

    /**
     * The identifier of the warning.
     */
    val id: String,

    /**
     * The text id of the warning.
     */
    val textId: String?,

    /**
     * The icon id of the warning.
     */
    val iconId: String?,

    /**
     * The timestamp of the warning.
     */
    val timestamp: Date
) : JSONSerializable {

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        textId = jsonObject.stringOrNull("textId"),
        iconId = jsonObject.stringOrNull("picId"),
        timestamp = jsonObject.date(DateFormatting.utc, "tsTssReceivedUtc")
    )

    /**
     * textId and iconId are left out when they are null, and instantiate then reads them back as
     * null through stringOrNull.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(id, "id")
            .encodeNonNull(textId, "textId")
            .encodeNonNull(iconId, "iconId")
            .encode(timestamp, "timestamp")
    }

    companion object : JSONInstantiator<InstrumentClusterWarning> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): InstrumentClusterWarning {
            // This reads the keys written by serialize rather than the raw report keys used by the
            // secondary constructor.
            return InstrumentClusterWarning(
                id = jsonObject.string("id"),
                textId = jsonObject.stringOrNull("textId"),
                iconId = jsonObject.stringOrNull("iconId"),
                timestamp = jsonObject.date("timestamp")
            )
        }
    }
}
