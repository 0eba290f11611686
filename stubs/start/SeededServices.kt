/*
 * Part of the start command's host (see AppHost.kt): what a real backend holds for the seeded user's
 * services: two demo cars to try (the settings' demo experience), two smart guides of her first car
 * with their details (the controls' guides and manuals), two dealers with their services (contact &
 * help's dealers; her favourites are the ones she chooses) and two connected services bought for her
 * first car, one five days ago (within the withdrawal period), one 340 days ago (expiring).
 * StandIns seeds them after her world.
 */
package start.host

import backend.standin.Product
import java.time.LocalDate
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal fun StandIns.seedServices() {
    val vin = StandIns.VIN
    // Demo cars (DemoVehicleDetailsDto's shape), parked at the factory.
    listOf(Triple("REVUELTO", "810", "ZHWEA1ZB0RLA00101"), Triple("URUS", "900", "ZPBUA1ZL0RLA00102")).forEachIndexed { i, (line, modelType, demoVin) ->
        backend.garage.demoVehicles += buildJsonObject {
            put("id", "demo-$modelType"); put("carLine", line); put("modelType", modelType); put("modelYear", "2025"); put("vin", demoVin)
            put("licensePlate", "DEMO ${i + 1}"); put("colorHex", listOf("FF2A5C8A", "FFF2A900")[i])
            putJsonArray("connectedServices") { listOf("rlu_v1", "rhonk_v1", "carfinder_v1").forEach { add(it) } }
            putJsonObject("carPosition") {
                put("address", "Via Modena 12, Sant'Agata Bolognese"); putJsonObject("coordinates") { put("lat", 44.658); put("lng", 11.129) }
            }
            putJsonObject("range") { put("totalRange", 540 - 80 * i); put("fuelRange", 480 - 80 * i); put("evRange", 60); put("percentageFuel", 70); put("percentageEv", 40); put("unitOfMeasureRange", "km") }
            putJsonObject("tripExperience") {
                put("driving", 1200); put("range", 300); put("unitOfMeasureRange", "km")
                putJsonArray("days") { listOf(80 to 35, 55 to 0).forEachIndexed { day, (top, bottom) -> add(buildJsonObject { put("date", "0${day + 1}.06"); put("top", top); put("bottom", bottom) }) } }
            }
        }
    }

    // Smart guides of her first car (SmartGuideDTO's shape), one for each section the guides filter offers.
    listOf(Triple("Connectivity", "Pair your phone", "Open the app, choose the car and confirm the code it shows."),
        Triple("VTS", "Track your car", "Activate tracking from the controls and keep the car's PIN at hand.")).forEach { (section, title, text) ->
        backend.vehicleInfo.addSmartGuide(vin, section, buildJsonObject {
            put("id", "guide-$section"); put("section", section); put("title", title); put("subtitle", section)
            putJsonArray("sections") { add(buildJsonObject { put("type", "text"); put("id", 1); put("title", title); put("description", text) }) }
        })
    }

    // Dealers with their services (DealerDetailsDTO's shape).
    listOf(Triple("D2", "Dealer Milano", listOf("Sales", "Service", "Collision Center")), Triple("D3", "Dealer Modena", listOf("Sales", "Service"))).forEachIndexed { i, (id, name, services) ->
        backend.dashboards.dealers[id] = buildJsonObject {
            put("id", id); put("name", name); put("companyName", name); put("dealerCode", id); put("city", name.substringAfter(' '))
            put("address", listOf("Viale Certosa 1", "Via Emilia Ovest 5")[i]); put("countryCode", "IT"); put("phone", "+39 02 000000$i"); put("mail", "${id.lowercase()}@dealers.example")
            putJsonArray("availableServices") { services.forEach { add(it) } }
            putJsonObject("location") { put("latitude", listOf(45.49, 44.64)[i]); put("longitude", listOf(9.15, 10.90)[i]) }
        }
    }

    // Connected services bought for her first car.
    backend.contact.shop.products += Product("CS_NAV", "Online navigation", 79.0, services = listOf("navigation"))
    backend.contact.shop.pay(vin, "CS_NAV", LocalDate.now().minusDays(5))
    backend.contact.shop.pay(vin, "CS_TRACK", LocalDate.now().minusDays(340))
}
