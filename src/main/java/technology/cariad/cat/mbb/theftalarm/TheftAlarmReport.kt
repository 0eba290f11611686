package technology.cariad.cat.mbb.theftalarm

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Represents a [TheftAlarmAlert] that has occurred to the vehicle.
 */
data class TheftAlarmReport(
    /**
     * Represents a [TheftAlarmAlert] that has occurred to the vehicle.
     * This can be `null` if no alert has occurred.
     */
    val alert: TheftAlarmAlert?,

    /**
     * When the report was last refreshed.
     */
    val refreshDate: Date
) : JSONSerializable {

    /**
     * @suppress
     */
    override fun serialize(): JSONObject {
        // A null alert is left out of the JSON entirely, which is why instantiate reads it with
        // getOrNull.
        return JSONObject()
            .encode(refreshDate, "refreshDate")
            .encodeNonNull(alert, "alert")
    }

    /**
     * @suppress
     */
    companion object : JSONInstantiator<TheftAlarmReport> {
        /**
         * @suppress
         */
        override fun instantiate(jsonObject: JSONObject): TheftAlarmReport {
            // A missing alert key becomes null, meaning no alert has occurred. refreshDate is
            // required.
            return TheftAlarmReport(
                alert = jsonObject.getOrNull(TheftAlarmAlert.Deserializer, "alert"),
                refreshDate = jsonObject.date("refreshDate")
            )
        }
    }

}
