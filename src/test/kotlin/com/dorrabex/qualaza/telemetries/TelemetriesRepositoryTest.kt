/*
 * Tests TelemetriesRepositoryImpl and TelemetriesDataSourceImpl, registered the way the class
 * comment describes, inside the Koin graph and backend that DrivingExperienceRig provides. init
 * seeds one car with two drivers and three track sessions, then stores an SDP token for the car's
 * VIN in the rig. The first test reads performances, sessions and a detail, then changes drivers
 * and reads the results back. The second test expects HTTP refusals for duplicate or unknown data
 * and TokenNotAvailable once the SDP token is gone.
 */
package com.dorrabex.qualaza.telemetries

import backend.standin.TrackSession
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.memories.data
import com.dorrabex.qualaza.memories.status
import com.dorrabex.qualaza.telemetries.data.remote.TelemetriesDataSourceImpl
import com.dorrabex.qualaza.telemetries.data.repository.TelemetriesRepositoryImpl
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Track sessions and performances, through the part's repository and data source (as
 * telemetriesModule registers them) against the backend stand-in: performances listed and
 * filtered, a performance's sessions, a session's detail with its videos, drivers added, assigned
 * and removed, and the refusals on the way.
 */
@RunWith(RobolectricTestRunner::class)
class TelemetriesRepositoryTest {

    /**
     * Every request in both tests targets this one car.
     */
    private val vin = "ZHWUT5ZF0PLA00001"
    private val rig = DrivingExperienceRig(module {
        singleOf(::TelemetriesRepositoryImpl) bind TelemetriesRepository::class
        singleOf(::TelemetriesDataSourceImpl) bind TelemetriesDataSource::class
    })
    private val repository: TelemetriesRepository = rig.koin.get()

    init {
        // The car's driver list and session list are mutated in place; the tests read them back
        // through the repository.
        val car = rig.standIn.drivingLogs.addCar(vin, "revuelto")
        car.drivers += listOf("Anna", "Marco")
        car.sessions += listOf(
            TrackSession("s1", "Imola", "Anna", Instant.parse("2026-06-01T09:00:00Z"), listOf(112_000, 108_500, 109_900), 281.0, 162.0,
                listOf(44.34 to 11.71, 44.35 to 11.72), mapOf("v1" to 95, "v2" to 120)),
            TrackSession("s2", "Imola", "Anna", Instant.parse("2026-06-01T14:00:00Z"), listOf(107_800, 107_100), 288.0, 166.0),
            TrackSession("s3", "Mugello Circuit", "Marco", Instant.parse("2026-06-20T10:00:00Z"), listOf(121_000), 302.0, 170.0),
        )
        // Keyed by VIN; clearing this map makes the repository answer TokenNotAvailable.
        rig.sdpTokens[vin] = rig.standIn.media.sdpToken(vin)
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun performancesSessionsAndASessionsDetailAreReadAndDriversManaged() = runBlocking {
        val all = repository.getTelemetries(vin, 10, 1, null, null, null, null).data()
        // The two Imola sessions share a track, driver and day and form one performance with 2
        // sessions. The later Mugello one is listed first.
        assertEquals(listOf("Mugello Circuit" to 1, "Imola" to 2), all.map { it.trackName to it.sessionsNumber })
        assertEquals(listOf("Mugello Circuit"), repository.getTelemetries(vin, 10, 1, null, null, "Mugello Circuit", null).data().map { it.trackName })
        // The date range plus the driver filter keep only the Imola performance.
        assertEquals(listOf("Imola"), repository.getTelemetries(vin, 10, 1, "2026-06-01", "2026-06-10", null, "Anna").data().map { it.trackName })

        val sessions = repository.getTelemetrySessions("2026-06-01", "Imola", "Anna", vin).data()
        // bestLap is the fastest lap: s1's 112000, 108500 and 109900 give 108500, and s2's 107800
        // and 107100 give 107100.
        assertEquals(listOf("s1" to 108_500, "s2" to 107_100), sessions.map { it.id to it.bestLap })

        val detail = repository.getTelemetryDetails(vin, "s1").data()
        // lapsNumber is s1's three laps, maxSpeed its first speed value, and the two track points
        // come back as two data points.
        assertEquals(3, detail.lapsNumber)
        assertEquals(281.0, detail.maxSpeed!!, 0.001)
        assertEquals(2, detail.trackDataPoints.size)
        // The seeded video lengths 95 and 120 come back as durations 95_000 and 120_000.
        assertEquals(listOf(95_000, 120_000), detail.videos.map { it.duration })
        // Each video URL is built on standIn.url from the video's id.
        assertEquals("${rig.standIn.url}/media/telemetry/v2.mp4", detail.videos[1].videoUrl)

        // An added driver is appended at the end of the list.
        assertEquals(Result.Success(Unit), repository.addDriver(vin, "Giulia"))
        assertEquals(listOf("Anna", "Marco", "Giulia"), repository.getDrivers(vin).data().map { it.name })
        // Reassigning s3 changes the driver shown on the Mugello performance.
        assertEquals(Result.Success(Unit), repository.updateSessionDriver(vin, "s3", "Giulia"))
        assertEquals(listOf("Giulia"), repository.getTelemetries(vin, 10, 1, null, null, "Mugello Circuit", null).data().map { it.driverName })
        assertEquals(Result.Success(Unit), repository.deleteDriver(vin, "Marco"))
        assertEquals(listOf("Anna", "Giulia"), repository.getDrivers(vin).data().map { it.name })
    }

    @Test
    fun aTwiceAddedDriverAnUnknownSessionOrDriverAndAMissingTokenAreRefused() = runBlocking {
        // Adding an existing driver answers 409; an unknown session or driver answers 404.
        assertEquals(409, repository.addDriver(vin, "Anna").status())
        assertEquals(404, repository.getTelemetryDetails(vin, "s9").status())
        assertEquals(404, repository.updateSessionDriver(vin, "s1", "Nobody").status())
        assertEquals(404, repository.deleteDriver(vin, "Nobody").status())
        // A day with no sessions gives an empty list rather than an error.
        assertEquals(emptyList<Any>(), repository.getTelemetrySessions("2026-06-02", "Imola", "Anna", vin).data())
        // With no SDP token, the call fails before any request, with TokenNotAvailable.
        rig.sdpTokens.clear()
        assertEquals(Result.Error(DataError.Network.TokenNotAvailable), repository.getTelemetries(vin, 10, 1, null, null, null, null))
    }
}
