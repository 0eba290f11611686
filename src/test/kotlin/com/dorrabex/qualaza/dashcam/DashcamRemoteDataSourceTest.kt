package com.dorrabex.qualaza.dashcam

import backend.standin.DashcamClip
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dashcam.data.remote.DashcamRemoteDataSourceImpl
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.memories.data
import com.dorrabex.qualaza.memories.status
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Dashcam clips, through the part's data source (as dashcamModule registers it) against the
 * backend stand-in: clips listed newest first and filtered by dates, one deleted, and the
 * refusals on the way.
 */
@RunWith(RobolectricTestRunner::class)
class DashcamRemoteDataSourceTest {

    private val vin = "ZHWUT5ZF0PLA00001"
    private val rig = DrivingExperienceRig(module {
        single { DashcamRemoteDataSourceImpl(get()) }.bind(DashcamRemoteDataSource::class)
    })
    private val dataSource: DashcamRemoteDataSource = rig.koin.get()

    init {
        rig.standIn.drivingLogs.addCar(vin, "urus").dashcam += listOf(
            DashcamClip(11, Instant.parse("2026-03-01T07:30:00Z"), 48_000_000),
            DashcamClip(12, Instant.parse("2026-03-15T18:05:00Z"), 52_500_000),
            DashcamClip(13, Instant.parse("2026-04-02T12:00:00Z"), 8_000_000),
        )
        rig.standIn.drivingLogs.addCar("ZHWUT5ZF0PLA00002", "revuelto")
        rig.sdpTokens[vin] = rig.standIn.media.sdpToken(vin)
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun clipsAreListedFilteredByDatesAndDeleted() = runBlocking {
        val clips = dataSource.getDashcamRecords(vin = vin).data()
        assertEquals(listOf(13, 12, 11), clips.map { it.id })
        assertEquals(52_500_000L, clips[1].videoSize)
        assertEquals("${rig.standIn.url}/media/dashcam/12.mp4", clips[1].videoURL)
        assertEquals(listOf(12, 11), dataSource.getDashcamRecords("2026-03-01", "2026-03-31", vin).data().map { it.id })

        assertEquals(Result.Success(Unit), dataSource.deleteDashcamRecord(12, vin))
        assertEquals(listOf(13, 11), dataSource.getDashcamRecords(vin = vin).data().map { it.id })
    }

    @Test
    fun anUnknownClipAnotherCarsVinAndAMissingTokenAreRefused() = runBlocking {
        assertEquals(404, dataSource.deleteDashcamRecord(99, vin).status())
        rig.sdpTokens["ZHWUT5ZF0PLA00002"] = rig.sdpTokens.getValue(vin)
        assertEquals(403, dataSource.getDashcamRecords(vin = "ZHWUT5ZF0PLA00002").status())
        rig.sdpTokens.clear()
        assertEquals(Result.Error(DataError.Network.TokenNotAvailable), dataSource.deleteDashcamRecord(11, vin))
        assertEquals(3, rig.standIn.drivingLogs.cars.getValue(vin).dashcam.size)
    }
}
