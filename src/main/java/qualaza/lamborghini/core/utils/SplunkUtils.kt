/*
 * Sends analytics events to Splunk RUM and turns password text into a pattern of symbols. logEvent
 * opens a workflow named after the process, then gathers fixed, optional and caller-supplied
 * attributes into one OpenTelemetry Attributes set and records it as a RUM event. convertPsw
 * shares no state with it.
 */
package qualaza.lamborghini.core.utils

import com.splunk.rum.SplunkRum

import qualaza.lamborghini.LamborghiniUnica

import io.opentelemetry.api.common.Attributes

import java.util.UUID

object SplunkUtils {

    fun logEvent(
        process: String,
        correlationId: String? = null,
        eventID: String,
        parameters: Map<String, String> = emptyMap(),
        result: String? = null,
        responseTime: Long? = null,
        splunkModelEnrollment: SplunkModelEnrollment? = null,
        typeEnrollmentView: String? = null
    ) {
        SplunkRum.getInstance().startWorkflow(process)
        // UserID is the md5() of the device androidId, and a missing responseTime is sent as 0.
        val builder = Attributes.builder()
            .put("workflow.name", process)
            .put("Process", process)
            .put("EventID", eventID)
            .put("UserID", LamborghiniUnica.instance.androidId.md5())
            .put("ResponseTime", responseTime ?: 0L)

        // Null or empty correlationId and result are left out rather than sent blank.
        correlationId?.takeIf { it.isNotEmpty() }?.let { builder.put("CorrelationId", it) }
        result?.takeIf { it.isNotEmpty() }?.let { builder.put("Result", it) }
        // Null enrollment fields are sent as empty strings, so all five keys appear whenever a
        // model is given.
        splunkModelEnrollment?.let {
            builder.put("vin", it.vin.orEmpty())
                .put("car_model", it.carModel.orEmpty())
                .put("production_year", it.productionYear.orEmpty())
                .put("model_type", it.modelType.orEmpty())
                .put("generic_model", it.genericModel.orEmpty())
        }
        if (!typeEnrollmentView.isNullOrEmpty()){
            builder.put("type", typeEnrollmentView)
        }

        parameters.forEach { (key, value) ->
            builder.put(key, value)
        }

        // Each event is named with a fresh random UUID.
        SplunkRum.getInstance().addRumEvent(
            UUID.randomUUID().toString(),
            builder.build()
        )
    }

    data class SplunkModelEnrollment(
        val vin: String?,
        val carModel: String?,
        val productionYear: String?,
        val modelType: String?,
        val genericModel: String?
    )

    /**
     * Replaces each character by its class: digits become "x", lower-case letters ".", other
     * letters ",", and everything else "*". For example, "aB3!" gives ".,x*" and empty input gives
     * "".
     */
    fun convertPsw(insertedPsw: String): String {
        return insertedPsw.fold(""){p, c->
            p + when {
                c.isDigit() -> "x"
                c.isLetter() -> if(c.isLowerCase()) "." else ","
                else ->"*"
            }
        }
    }
}
