/*
 * Part of the start command's host (see AppHost.kt): the seeded user's world as a real backend
 * holds it beside her account and cars: her two cars in every store that keys cars (media, driving
 * logs, car history, vehicle information) and two or more items in each list a job shows (news and
 * events, one with an agenda, a pass and a gallery; notifications; the catalogue; gallery photos and
 * videos; driving clips and dashcam clips; logged trips and board diaries; telemetry sessions with
 * their drivers; tracks; car-history entries; release notes; marketplace listings; dealers), and the
 * labels whose form the code relies on. Dates are counted from the run's day. A feature's own seeds
 * may add to it.
 */
package start.host

import backend.standin.Circuit
import backend.standin.DashcamClip
import backend.standin.Diary
import backend.standin.DrivingClip
import backend.standin.DrivingExperiences
import backend.standin.LoggedTrip
import backend.standin.OwnPhoto
import backend.standin.Page
import backend.standin.Pass
import backend.standin.Product
import backend.standin.ThronContent
import backend.standin.TrackSession
import backend.standin.VehicleOption
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

internal fun StandIns.seedWorld() {
    val user = StandIns.USER
    val (mbb, sdp) = StandIns.VIN to StandIns.SDP_VIN
    val now = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    val today = LocalDate.now()
    fun daysAgo(days: Long) = now.minus(Duration.ofDays(days))
    fun hours(hours: Long) = Duration.ofHours(hours)

    // Her profile: her name, and her phone as the profile stores it (its prefix apart).
    backend.profiles.of(user).fields += mapOf("firstName" to JsonPrimitive("Anna"), "lastName" to JsonPrimitive("Rossi"), "phonePrefix" to JsonPrimitive("+39"))
    // The consents she gave when she joined (content "for you" needs profiling).
    backend.profiles.of(user).privacy = buildJsonObject {
        put("marketingConsent", true); put("profilingConsent", true); put("surveyConsent", false); put("pictureConsent", true); put("eventInvitationConsent", true)
    }

    // News and events: one event ahead with an agenda and her pass, one past with its gallery.
    val drive = now.plus(Duration.ofDays(14))
    backend.content.pages += Page("news", "news-1", "A new colour for the season", daysAgo(3), subtitle = "Ad Personam",
        tags = mapOf("design" to "Design"), audience = setOf(user))
    backend.content.pages += Page("news", "news-2", "The track season opens", daysAgo(12), subtitle = "Squadra Corse", tags = mapOf("racing" to "Racing"))
    backend.content.pages += Page("events", "event-1", "Owners' drive in the hills", daysAgo(20), start = drive, finish = drive.plus(hours(8)),
        city = "Bologna", country = "IT", tags = mapOf("drive" to "Drive"), audience = setOf(user))
    backend.content.pages += Page("events", "event-2", "An evening at the museum", daysAgo(40), start = daysAgo(10), finish = daysAgo(10).plus(hours(4)),
        city = "Modena", country = "IT", tags = mapOf("culture" to "Culture"))
    backend.content.agendas["event-1"] = listOf(Triple("Welcome", drive, drive.plus(hours(1))), Triple("The drive", drive.plus(hours(1)), drive.plus(hours(6))))
    backend.content.passes[user] = mutableListOf(Pass("event-1", "Anna", "Rossi", "PASS-EVENT-1-ANNA", listOf("Marco Rossi")))
    backend.media.events["event-2"] = mutableListOf(
        ThronContent("event-2-photo", "An evening at the museum", false, daysAgo(10), "The arrival"),
        ThronContent("event-2-video", "An evening at the museum", true, daysAgo(10).plus(hours(1)), "The collection"),
    )
    backend.media.videoChannels["event-2-video"] = mapOf("WEBHD" to "thron/event-2-video.mp4")
    backend.media.files["thron/event-2-video.mp4"] = "the collection, filmed"

    // The car catalogue (your next, the catalogue): two car lines.
    listOf(Triple("revuelto", "Revuelto", "810"), Triple("temerario", "Temerario", "585")).forEach { (line, title, modelType) ->
        backend.content.catalogue += buildJsonObject {
            put("carLine", line); put("carLineTitle", title); put("modelType", modelType); put("modelYear", "2025"); put("modelTitle", title)
        }
    }

    // Notifications, newest last, dated as the app parses them.
    val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").withZone(ZoneOffset.UTC)
    listOf(
        Triple("notification-1", "Your service is due" to "aftersalestimeline", mbb to daysAgo(5)),
        Triple("notification-2", "New photos of your car" to "mediagallery", sdp to daysAgo(2)),
        Triple("notification-3", "Owners' drive in the hills" to "event", null to daysAgo(1)),
    ).forEach { (id, message, about) ->
        backend.profiles.of(user).notifications += buildJsonObject {
            put("id", id); put("title", message.first); put("text", message.first); put("isRead", id == "notification-1")
            put("createdAt", stamp.format(about.second)); put("landingPage", message.second)
            putJsonObject("entityPayload") { put("vin", about.first); if (message.second == "event") put("contentId", "event-1") }
        }
    }

    // Release notes of earlier versions.
    backend.profiles.changelogs["en"] = listOf("4.9.0" to 60L, "5.0.0" to 30L).map { (version, days) ->
        buildJsonObject {
            put("id", "release-$version"); put("state", "published"); put("title", "Release $version"); put("androidVersion", version)
            put("publishedDate", daysAgo(days).toString()); put("lastModifiedDate", daysAgo(days).toString())
        }
    }.toMutableList()

    // Dealers, one for sales, one for service.
    listOf(Triple("D1_Sales", "Modena Sales", "Sales"), Triple("D2_Service", "Bologna Service", "Service")).forEach { (id, name, service) ->
        backend.dashboards.dealers[id] = buildJsonObject {
            put("id", id); put("name", name); put("companyName", name); put("dealerCode", "C-$id"); put("city", name.substringBefore(' '))
            put("countryCode", "IT"); put("phone", "+39051000000"); put("mail", "${id.lowercase()}@dealer.example")
            put("availableServices", buildJsonArray { add(JsonPrimitive(service)) })
        }
    }

    // Marketplace listings: connected services for her cars.
    backend.contact.shop.products += Product("CS_REMOTE", "Remote services", 99.0, services = listOf("remote_lock", "honk_flash"))
    backend.contact.shop.products += Product("CS_TRACK", "Vehicle tracking", 149.0)

    // Tracks.
    backend.trackDays.tracks += Circuit("imola", "Autodromo di Imola", "imola", "Italy", 44.344, 11.716, 4909.0, 22)
    backend.trackDays.tracks += Circuit("mugello", "Mugello Circuit", "scarperia", "Italy", 43.998, 11.372, 5245.0, 15)

    // Each car in the stores that key cars.
    listOf(Triple("810", "2024", "Revuelto" to 1015), Triple("585", "2025", "Temerario" to 920)).forEach { (modelType, year, model) ->
        backend.vehicleInfo.addCatalogue(modelType, year, buildJsonObject {
            put("id", "catalogue-$modelType-$year"); put("modelType", modelType); put("carLine", model.first.lowercase()); put("title", model.first)
            put("power", model.second); put("powerUnitOfMeasure", "CV")
        })
    }
    listOf(Triple(mbb, "OWN-0001", "revuelto"), Triple(sdp, "OWN-0002", "temerario")).forEach { (vin, ownershipId, model) ->
        backend.media.addCar(vin, user, ownershipId, model).apply {
            thron += ThronContent("$vin-delivery", "la-prima", false, daysAgo(200), "Delivery")
            thron += ThronContent("$vin-interior", "ad-personam", true, daysAgo(190), "Interior")
            photos += OwnPhoto("garage.jpg", daysAgo(30).toEpochMilli(), byteArrayOf(1))
            photos += OwnPhoto("hills.jpg", daysAgo(8).toEpochMilli(), byteArrayOf(2))
        }
        backend.carHistories.addCar(vin, user)
        backend.carHistories.add(vin, "$vin-service", "PeriodicalMaintenance", date = today.minusMonths(5), mileage = 8000)
        backend.carHistories.add(vin, "$vin-next-service", "PeriodicalMaintenanceToDo", date = today.minusMonths(5), nextDate = today.plusMonths(7))
        backend.carHistories.add(vin, "$vin-warranty", "Warranty", date = today.minusYears(1))
        backend.vehicleInfo.addVehicle(vin).options.addAll(listOf(
            VehicleOption("exteriors", "Paint", "$model-paint", "Paint"),
            VehicleOption("interiors", "Seats", "$model-seats", "Sport seats"),
        ))
        backend.drivingLogs.addCar(vin, model).trips += listOf(
            LoggedTrip("$vin-trip-1", daysAgo(6), daysAgo(6).plus(hours(1)), 64.0, 182.0, listOf(45.650 to 11.100, 45.700 to 11.200)),
            LoggedTrip("$vin-trip-2", daysAgo(4), daysAgo(4).plus(hours(2)), 131.0, 204.0, listOf(45.650 to 11.100, 44.494 to 11.343)),
        )
    }

    // The SDP car's driving experiences: clips, dashcam clips, board diaries, track sessions with drivers.
    backend.media.addClip(sdp, DrivingClip("$sdp-clip-1", "dashcam", daysAgo(6)), "the first clip")
    backend.media.addClip(sdp, DrivingClip("$sdp-clip-2", "memories", daysAgo(4)), "the second clip")
    backend.drivingLogs.cars.getValue(sdp).apply {
        dashcam += listOf(DashcamClip(11, daysAgo(6), 48_000_000), DashcamClip(12, daysAgo(4), 52_500_000))
        diaries += listOf(Diary("$sdp-diary-1", listOf("$sdp-trip-1"), false), Diary("$sdp-diary-2", listOf("$sdp-trip-2"), true))
        drivers += listOf("Anna", "Marco")
        sessions += listOf(
            TrackSession("$sdp-session-1", "Imola", "Anna", daysAgo(9), listOf(112_000, 108_500, 109_900), 281.0, 162.0),
            TrackSession("$sdp-session-2", "Mugello", "Marco", daysAgo(7), listOf(107_800, 107_100), 288.0, 166.0),
        )
        backend.dashboards.experiences[user] = mutableMapOf(sdp to DrivingExperiences(sessions.size, 0, diaries.size, dashcam.size))
    }

    // Labels whose form the code relies on: the edit dashboard's title highlights its second word.
    backend.labels["en"] = mapOf("edit_dashboard_screen_title" to "Your dashboard")
}
