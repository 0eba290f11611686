/*
 * The start's seed of the trip experience (README, "Start the program"): what a real backend holds
 * for a car with the driving-experience services: its logged trips and a board diary of two of
 * them, its track sessions with their drivers, its dashcam clips with their files, the drives its
 * trip statistics report, the tracks near the seeded user and the places around them. StandIns
 * seeds it for the SDP car.
 * Compiled with the tests; the start's host uses it.
 */
package start.host

import backend.standin.Circuit
import backend.standin.DashcamClip
import backend.standin.Diary
import backend.standin.LoggedTrip
import backend.standin.TrackSession
import com.google.android.gms.maps.model.LatLng
import java.time.Instant
import vehicle.standin.Drive

internal fun StandIns.seedTripExperience(vin: String, modelType: String) {
    val car = backend.drivingLogs.addCar(vin, modelType)
    car.trips += listOf(
        LoggedTrip("trip-1", Instant.parse("2026-05-09T08:10:00Z"), Instant.parse("2026-05-09T09:05:00Z"), 61.4, 182.0,
            listOf(44.4949 to 11.3426, 44.4010 to 11.5600, 44.3440 to 11.7160)),
        LoggedTrip("trip-2", Instant.parse("2026-05-09T15:30:00Z"), Instant.parse("2026-05-09T16:20:00Z"), 58.9, 175.0,
            listOf(44.3440 to 11.7160, 44.4200 to 11.5100, 44.4949 to 11.3426), drivingMode = "SPORT"),
        LoggedTrip("trip-3", Instant.parse("2026-05-23T10:00:00Z"), Instant.parse("2026-05-23T11:40:00Z"), 102.7, 214.0,
            listOf(44.4949 to 11.3426, 44.1000 to 11.2500, 43.9980 to 11.3720)),
    )
    car.diaries += Diary("diary-imola", listOf("trip-1", "trip-2"), memoriesIncluded = false)
    car.drivers += listOf("Anna", "Marco")
    car.sessions += listOf(
        TrackSession("session-1", "Imola", "Anna", Instant.parse("2026-06-01T09:12:40Z"), listOf(112_300, 108_520, 109_910), 281.0, 162.0,
            listOf(44.3440 to 11.7160, 44.3470 to 11.7090, 44.3420 to 11.7230), mapOf("lap-video-1" to 95)),
        TrackSession("session-2", "Imola", "Anna", Instant.parse("2026-06-01T13:46:24Z"), listOf(107_800, 107_140), 288.0, 166.0),
        TrackSession("session-3", "Mugello Circuit", "Marco", Instant.parse("2026-06-20T10:05:00Z"), listOf(121_020), 302.0, 170.0),
    )
    car.dashcam += listOf(DashcamClip(21, Instant.parse("2026-05-30T07:45:00Z"), 48_200_000), DashcamClip(22, Instant.parse("2026-06-02T18:10:00Z"), 51_900_000))
    car.dashcam.forEach { clip ->
        backend.media.files["dashcam/${clip.id}.mp4"] = "dashcam clip ${clip.id} of $vin"
        backend.media.files["dashcam/${clip.id}.jpg"] = "dashcam frame ${clip.id}"
    }
    vehicles.cars.getValue(vin).services += "trip_statistic_v1" to listOf("G_TRIPDATA", "G_AGGR_TRIPDATA", "D_TRIPDATA")
    vehicles.tripStatistics.of(vin) += car.trips.map { Drive(it.start, it.end, it.distanceKm.toInt(), it.distanceKm * 0.16) }
    backend.trackDays.tracks += listOf(
        Circuit("imola", "Autodromo di Imola", "Imola", "Italy", 44.3440, 11.7160, 4909.0, 22),
        Circuit("mugello", "Mugello Circuit", "Scarperia", "Italy", 43.9980, 11.3720, 5245.0, 15),
    )
    places.places += listOf(
        PlacesStandIn.Spot("place-1", "Hotel Olimpia", "Via Pisacane 69, Imola", LatLng(44.3485, 11.7125), listOf("lodging")),
        PlacesStandIn.Spot("place-2", "Osteria del Circuito", "Via Rivazza 2, Imola", LatLng(44.3412, 11.7205), listOf("restaurant")),
    )
}
