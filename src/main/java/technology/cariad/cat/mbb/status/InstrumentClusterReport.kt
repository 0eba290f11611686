/*
 * Builds a report of instrument-cluster warnings either from the raw vehicle-data response or from
 * its own serialized form. The raw constructor stamps the report with the given date and extracts
 * warnings through warningsOf. serialize writes refreshTime and warnings, and instantiate reads
 * those same keys back, handing each warning to InstrumentClusterWarning's instantiator.
 */
package technology.cariad.cat.mbb.status

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Reflects the instrument cluster in the vehicle.
 */
data class InstrumentClusterReport(
        /**
         * The timestamp of the report, which defaults to the time of decoding.
         */
        val refreshTime: Date,

        /**
         * Any warnings being displayed on the instrument cluster.
         */
        val warnings: List<InstrumentClusterWarning>
) : JSONSerializable {

    /**
     * Serializes the instrument cluster report.
     */
    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        return JSONObject()
                .encode(refreshTime, "refreshTime")
                .encode(warnings, "warnings")
    }

    /**
     * The raw JSON is not read for a time, so the report time is the date passed in, which
     * defaults to the moment of construction.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject, date: Date = Date()) : this(
            refreshTime = date,
            warnings = warningsOf(jsonObject)
    )

    companion object : JSONInstantiator<InstrumentClusterReport> {
        // Warnings are the fields of the vehicle data entry with the instrument cluster id.
        private fun warningsOf(jsonObject: JSONObject): List<InstrumentClusterWarning> {
            var warnings: JSONObject? = null

            val vehicleData = jsonObject.list("vehicleData", "data") { it }

            for (vehicleDatum in vehicleData) {
                // An entry that is not a JSON object becomes null and fails the id comparison, so
                // it is skipped rather than causing an error.
                val vehicleDatumObject = vehicleDatum as? JSONObject

                // Only the first entry whose id equals this fixed string is used; the break means
                // any later matches are ignored.
                if (vehicleDatumObject?.stringOrNull("id") == "0x0202FFFFFF") {
                    warnings = vehicleDatumObject
                    break
                }
            }

            // With no matching entry, or no field list in it, the result is an empty list; null
            // warnings from the mapping are dropped.
            return warnings
                    ?.listOrNull("field") { InstrumentClusterWarning(it) }
                    ?.filterNotNull()
                    ?: emptyList()
        }

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): InstrumentClusterReport {
            return InstrumentClusterReport(
                    refreshTime = jsonObject.date("refreshTime"),
                    warnings = jsonObject.list(InstrumentClusterWarning, "warnings").filterNotNull()
            )
        }
    }
}
