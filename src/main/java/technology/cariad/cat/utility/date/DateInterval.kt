/*
 * A deprecated start/end pair of Dates that converts to and from JSON under the keys startDate and
 * endDate. serialize writes both through encode and the companion's instantiate reads them back
 * with date, so the two sides must keep the same key names and value form.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

@Deprecated("Due to Java 8 Time support, please either use LocalDateInterval, LocalDateTimeInterval, OffsetDateTimeInterval or ZonedDateTimeInterval instead.")
data class DateInterval(val startDate: Date, val endDate: Date) : JSONSerializable {

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(startDate, "startDate")
            .encode(endDate, "endDate")

    @Deprecated("DateInterval deprecated")
    companion object : JSONInstantiator<DateInterval> {

        override fun instantiate(jsonObject: JSONObject): DateInterval =
            DateInterval(
                startDate = jsonObject.date("startDate"),
                endDate = jsonObject.date("endDate"),
            )

    }

}
