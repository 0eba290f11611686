/*
 * Part of the start command's host (see AppHost.kt): the seeded user's garage as a real backend and
 * her cars hold it. Two configurations she saved from the configurator (the garage's saved list),
 * and her third car (StandIns.UNPAIRED_VIN, in the dashboard and owned list beside the others) not
 * yet paired: it shows the code it pairs with, which the backend knows as that car's; a link with
 * that code pairs it. StandIns seeds it after her world.
 */
package start.host

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The code her unpaired car shows for pairing (as the car's display and its QR code show it). */
const val PAIRING_CODE = "482913"

internal fun StandIns.seedGarage() {
    listOf(Triple("810", "Revuelto", "2027"), Triple("585", "Temerario", "2026")).forEach { (modelType, name, year) ->
        backend.garage.add(StandIns.USER, "saved", buildJsonObject {
            put("id", "CFG-$modelType"); put("modelType", modelType); put("modelTypeName", name); put("modelYear", year); put("colorHex", "FF1E3A5F"); put("ccCode", "CC$modelType")
        })
    }
    // Not yet paired: its operation list waits for the pairing, which she may have a dealer do (force enrolment).
    val connectivity = buildJsonObject {
        put("isConnectible", true); put("type", "MBB"); put("operationListStatus", "PRELIMINARY_DEACTIVATED"); put("isForceEnrolmentEnabled", true)
    }
    backend.dashboards.carOf(StandIns.USER, StandIns.UNPAIRED_VIN)?.let { backend.dashboards.update(StandIns.USER, it, mapOf("connectivity" to connectivity)) }
    backend.garage.garageOf(StandIns.USER).getValue("owned").replaceAll { if (it["vin"] == JsonPrimitive(StandIns.UNPAIRED_VIN)) JsonObject(it + ("connectivity" to connectivity)) else it }
    vehicles.addCar(StandIns.UNPAIRED_VIN, StandIns.USER).apply { pairingStatus = "UNPAIRED"; pairingCode = PAIRING_CODE }
    backend.garage.pairingCodes[PAIRING_CODE] = StandIns.UNPAIRED_VIN
    // The backend hands a verified code to the car, which completes its pairing on its own code.
    backend.garage.paired = { vin, code -> vehicles.cars[vin]?.pair(code) }
}
