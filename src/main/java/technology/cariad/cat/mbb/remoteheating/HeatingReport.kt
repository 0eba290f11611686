/*
 * Holds a vehicle's heating report: departure timers, climatisation state and two clock readings,
 * all of them optional. The secondary constructor parses a server payload, reading the parking
 * clock in UTC format and the cluster time in the dateTime format. It passes the
 * supportsUTCDateFormat flag on to the departure timers parser. serialize and the Deserializer
 * companion handle the stored form instead, reading nested reports through their own
 * deserializers.
 */
package technology.cariad.cat.mbb.remoteheating

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class HeatingReport(
    val departureTimersReport: DepartureTimersReport?,
    val climatisationStateReport: ClimatisationStateReport?,
    val instrumentClusterTime: Date?,
    val vehicleParkingClock: Date?
) : JSONSerializable {
    /**
     * A missing key leaves the matching field null; the flag goes only to DepartureTimersReport
     * and does not affect the two dates read here.
     */
    constructor(
        jsonObject: JSONObject,
        supportsUTCDateFormat: Boolean
    ) : this(
        departureTimersReport = jsonObject.getOrNull<DepartureTimersReport>("departureTimersReport") { json ->
            DepartureTimersReport(
                json,
                supportsUTCDateFormat
            )
        },
        climatisationStateReport = jsonObject.getOrNull<ClimatisationStateReport>(
            "climatisationStateReport"
        ) { json: JSONObject ->
            ClimatisationStateReport.fromJson(json)
        },
        instrumentClusterTime = jsonObject.dateOrNull(
            DateFormatting.dateTime,
            "instrumentClusterTime"
        ),
        vehicleParkingClock = jsonObject.dateOrNull(
            DateFormatting.utc,
            "vehicleParkingClock"
        )
    )

    /**
     * Null fields are left out of the object instead of being written as JSON null.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(departureTimersReport, "departureTimersReport")
            .encodeNonNull(climatisationStateReport, "climatisationStateReport")
            .encodeNonNull(instrumentClusterTime, "instrumentClusterTime")
            .encodeNonNull(vehicleParkingClock, "vehicleParkingClock")
    }

    companion object Deserializer : JSONInstantiator<HeatingReport> {
        /**
         * Reads both dates with dateOrNull without an explicit format, unlike the secondary
         * constructor, and reads the nested reports through their Deserializer companions rather
         * than their server parsers.
         */
        override fun instantiate(jsonObject: JSONObject): HeatingReport {
            return HeatingReport(
                jsonObject.getOrNull(DepartureTimersReport.Deserializer, "departureTimersReport"),
                jsonObject.getOrNull(
                    ClimatisationStateReport.Deserializer,
                    "climatisationStateReport"
                ),
                jsonObject.dateOrNull("instrumentClusterTime"),
                jsonObject.dateOrNull("vehicleParkingClock")
            )
        }
    }
}
