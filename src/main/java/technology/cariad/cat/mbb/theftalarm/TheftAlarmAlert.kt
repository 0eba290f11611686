/*
 * Models one theft alarm alert and moves it between two JSON shapes. The JSONObject constructor
 * reads the server's field names: dwaAlarmReasonClustered, vehicleUtcTimestamp parsed as UTC, and
 * fnsAcknowledged. serialize and the Deserializer companion instead use the property names as
 * keys. Data written by serialize must therefore be read back through Deserializer.instantiate,
 * not the constructor, which would look for keys that are absent.
 */
package technology.cariad.cat.mbb.theftalarm

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class TheftAlarmAlert(
    val id: String,
    val reason: TheftAlarmReason,
    val occurrence: Date,
    val isNotificationAcknowledged: Boolean
) : JSONSerializable {

    /**
     * Used for server responses; the UTC formatter is passed explicitly here.
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        reason = jsonObject.stringEnum("dwaAlarmReasonClustered"),
        occurrence = jsonObject.date(DateFormatting.utc, "vehicleUtcTimestamp"),
        isNotificationAcknowledged = jsonObject.boolean("fnsAcknowledged")
    )

    /**
     * @suppress
     */
    override fun serialize(): JSONObject {
        // Keys match the property names, not the server fields.
        return JSONObject()
            .encode(id, "id")
            .encode(reason, "reason")
            .encode(occurrence, "occurrence")
            .encode(isNotificationAcknowledged, "isNotificationAcknowledged")
    }

    /**
     * @suppress
     */
    companion object Deserializer : JSONInstantiator<TheftAlarmAlert> {
        /**
         * @suppress
         */
        override fun instantiate(jsonObject: JSONObject): TheftAlarmAlert {
            // Mirrors serialize key for key; reason is rebuilt through the enum deserializer
            // rather than stringEnum.
            return TheftAlarmAlert(
                id = jsonObject.string("id"),
                reason = jsonObject.get("reason") { TheftAlarmReason::class.deserialize(it) },
                occurrence = jsonObject.date("occurrence"),
                isNotificationAcknowledged = jsonObject.boolean("isNotificationAcknowledged")
            )
        }
    }

}
