/*
 * The start's aftersales services (README, "Start the program"): the contact desk's catalogue of
 * services an appointment is booked for, as the real backend holds it (AftersalesServiceDto: a
 * category with its services). Part of the host (stubs/start), compiled with the tests; StandIns
 * seeds it.
 */
package start.host

import backend.standin.BackendStandIn
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** Seeds the maintenance category with its services, in English (the language the app asks in, else the desk's answer). */
internal fun BackendStandIn.seedAftersalesServices() {
    contact.services["en"] = listOf(buildJsonObject {
        put("label", "Maintenance"); put("value", "MAINTENANCE")
        putJsonArray("subValues") {
            listOf(Triple("Oil change", "OIL", "Engine oil and filter"), Triple("Brake check", "BRAKES", "Pads, discs and fluid"))
                .forEachIndexed { index, (label, value, text) ->
                    add(buildJsonObject { put("label", label); put("value", value); put("text", text); put("shortText", text); put("sorting", index + 1) })
                }
        }
    })
}
