/*
 * Part of the start command's host (see AppHost.kt): the seeded user's world as a real backend
 * holds it beside her account and cars: her two cars in the stores that key cars (media, car
 * history, vehicle options; the first car's logged trips and a memory on her Drive) and two or more items in each list a job
 * shows (news and events, one with an agenda, a pass and a gallery; gallery photos and videos;
 * driving clips; car-history entries; release notes; marketplace listings), her consents, an
 * invitation for the registration job, the SDP car's experience counts and the labels whose form the
 * code relies on. Dates are counted from the run's day. The features' own seeds hold the rest (the
 * profile, notifications, catalogue and dealers: AppHost.kt; the SDP car's driving logs and tracks:
 * TripSeed.kt; documents and cases: SeededCarContent.kt); StandIns seeds this world after them.
 */
package start.host

import backend.standin.DriveFile
import backend.standin.DrivingClip
import backend.standin.DrivingExperiences
import backend.standin.Invitation
import backend.standin.LoggedTrip
import backend.standin.OwnPhoto
import backend.standin.Page
import backend.standin.Pass
import backend.standin.Product
import backend.standin.ThronContent
import backend.standin.VehicleOption
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.memories.domain.models.MemoryStep
import com.google.gson.Gson
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun StandIns.seedWorld() {
    val user = StandIns.USER
    val (mbb, sdp) = StandIns.VIN to StandIns.SDP_VIN
    val now = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    val today = LocalDate.now()
    fun daysAgo(days: Long) = now.minus(Duration.ofDays(days))
    fun hours(hours: Long) = Duration.ofHours(hours)

    // The consents she gave when she joined (content "for you" needs profiling).
    backend.profiles.of(user).privacy = buildJsonObject {
        put("marketingConsent", true); put("profilingConsent", true); put("surveyConsent", false); put("pictureConsent", true); put("eventInvitationConsent", true)
    }

    // An invitation of a new owner, for the registration job.
    backend.accounts.invite("marco.bianchi@example.com", "MB26AX", "Marco", "Bianchi", "+39", "3334445555", "1985-03-14").apply {
        backend.accounts.invitations[email] = Invitation(email, code, expiresAt, JsonObject(info + ("address" to buildJsonObject {
            put("street", "Via Emilia 10"); put("city", "Bologna"); put("postalCode", "40124"); put("state", "BO"); put("country", "IT")
        })))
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

    // Release notes of earlier versions.
    backend.profiles.changelogs["en"] = listOf("4.9.0" to 60L, "5.0.0" to 30L).map { (version, days) ->
        buildJsonObject {
            put("id", "release-$version"); put("state", "published"); put("title", "Release $version"); put("androidVersion", version)
            put("publishedDate", daysAgo(days).toString()); put("lastModifiedDate", daysAgo(days).toString())
        }
    }.toMutableList()

    // Marketplace listings: connected services for her cars.
    backend.contact.shop.products += Product("CS_REMOTE", "Remote services", 99.0, services = listOf("remote_lock", "honk_flash"))
    backend.contact.shop.products += Product("CS_TRACK", "Vehicle tracking", 149.0)

    // Each car in the stores that key cars; the first car's logged trips (the SDP car's driving logs are the trip seed's).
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
    }
    backend.drivingLogs.addCar(mbb, "revuelto").trips += listOf(
        LoggedTrip("$mbb-trip-1", daysAgo(6), daysAgo(6).plus(hours(1)), 64.0, 182.0, listOf(45.650 to 11.100, 45.700 to 11.200)),
        LoggedTrip("$mbb-trip-2", daysAgo(4), daysAgo(4).plus(hours(2)), 131.0, 204.0, listOf(45.650 to 11.100, 44.494 to 11.343)),
    )
    // A memory she recorded in the first car, on her Drive as the app saves one: its route (figures computed from it) and a photo.
    val memoryStart = daysAgo(5)
    val route = listOf(45.650 to 11.100, 45.662 to 11.131, 45.676 to 11.158, 45.690 to 11.183).mapIndexed { i, (lat, lng) ->
        MemoryLocation(120.0 + 30 * i, 60.0, lat, lng, speed = 14.0 + 4 * i, timestamp = memoryStart.plusSeconds(120L * i).toEpochMilli().toString())
    }
    val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB).apply { createGraphics().run { color = Color(0x1565C0); fillRect(0, 0, width, height) } }, "jpg", it) }
    val (from, to) = memoryStart.toEpochMilli().toDouble() to memoryStart.plusSeconds(360).toEpochMilli().toDouble()
    val memory = Memory("$mbb-memory-1", vin = mbb, title = "Hills at dawn", timestamp = from, lastUpdate = to, duration = to - from,
        images = listOf(Base64.getEncoder().encodeToString(photo.toByteArray())), steps = listOf(MemoryStep(from, to, locations = route)))
        .let { it.copy(distance = it.calculatedTotalDistance, avgSpeed = it.calculatedAvgSpeed, maxSpeed = it.calculatedMaxSpeed, minSpeed = it.calculatedMinSpeed, altitude = it.calculatedMaxAltitude) }
    StandIns.driveFiles["drive-${memory.id}"] = DriveFile("drive-${memory.id}", "memory_unica_3_${memory.id}.json", "application/json", "appDataFolder",
        Gson().toJson(memory).toByteArray(), memoryStart, memoryStart)

    // The SDP car's driving clips, and the count of each of its experiences from its driving logs (the trip seed's).
    backend.media.addClip(sdp, DrivingClip("$sdp-clip-1", "dashcam", daysAgo(6)), "the first clip")
    backend.media.addClip(sdp, DrivingClip("$sdp-clip-2", "memories", daysAgo(4)), "the second clip")
    backend.drivingLogs.cars[sdp]?.let { logs ->
        backend.dashboards.experiences[user] = mutableMapOf(sdp to DrivingExperiences(logs.sessions.size, 0, logs.diaries.size, logs.dashcam.size))
    }

    // Labels whose form the code relies on: the edit dashboard's title highlights its second word.
    backend.labels["en"] = backend.labels["en"].orEmpty() + ("edit_dashboard_screen_title" to "Your dashboard")
}
