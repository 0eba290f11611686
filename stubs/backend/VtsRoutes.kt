/*
 * Stand-in for the vehicle tracking configuration that the VTS part reads and writes on the vehicle
 * backend (its ODP base URL, so the routes arrive under /fs-car): the first activation sends the
 * owner's encrypted configuration for a car and its registration country, the pending screen reads
 * it back. The stand-in cannot decrypt the payload: it keeps it as sent, one per VIN and country,
 * and refuses an empty one with the vehicle backend's VTS error body (VTSErrorEntity's shape).
 */
package backend.standin

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.putJsonObject

/** Each car's tracking configuration as sent, by "VIN/country". */
class VtsConfigurations {
    val sent: MutableMap<String, String> = ConcurrentHashMap()
}

private fun vtsError(status: Int, code: String, message: String) = Reply.json(buildJsonObject {
    putJsonObject("vtsError") {
        putJsonArray("error") {
            addJsonObject {
                put("code", code)
                put("description", message)
                put("message", message)
                put("timestamp", System.currentTimeMillis().toString())
            }
        }
    }
}, status)

internal fun BackendStandIn.vtsRoutes() {
    val path = "/fs-car/vts/fal/v1/Lamborghini/{country}/vehicles/{vin}/configuration"
    route("PUT", path) { call ->
        val key = "${call.params.getValue("vin")}/${call.params.getValue("country")}"
        if (call.body.isBlank()) return@route vtsError(400, "VTS_CONFIGURATION_MISSING", "No configuration for $key")
        vtsConfigurations.sent[key] = call.body
        Reply(204)
    }
    route("GET", path) { call ->
        val key = "${call.params.getValue("vin")}/${call.params.getValue("country")}"
        vtsConfigurations.sent[key]?.let { Reply(200, it) }
            ?: vtsError(404, "VTS_CONFIGURATION_NOT_FOUND", "No configuration for $key")
    }
}
