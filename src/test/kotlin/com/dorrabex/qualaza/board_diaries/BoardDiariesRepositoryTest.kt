/*
 * Exercises BoardDiariesRepository, wired in Koin as its module registers it, over a
 * DrivingExperienceRig whose standIn holds the cars' trips, diaries and media tokens. Each call
 * needs the car's token in rig.sdpTokens, so a test sets it first, or sets a wrong token or none
 * to see the refusal. The repository mirrors what it fetches into Room, and getBoardDiaries and
 * getDetailedBoardDiaryById then read those rows as flows. The first test walks a diary from
 * creation to deletion; the second collects the refusals.
 */
package com.dorrabex.qualaza.board_diaries

import backend.standin.LoggedTrip
import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiariesLocalDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryLocalDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.remote.BoardDiariesGoogleDriveDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.remote.BoardDiariesRemoteDataSourceImpl
import com.dorrabex.qualaza.board_diaries.data.repository.BoardDiariesRepositoryImpl
import com.dorrabex.qualaza.board_diaries.domain.local.BoardDiariesLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.local.DetailedBoardDiaryLocalDataSource
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesGoogleDriveDataSource
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.memories.data
import com.dorrabex.qualaza.memories.status
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Board diaries from trips, through the part's repository (remote data source with the app's HTTP
 * client, Room, the Drive data source over the signed-out Drive stand-in), against the backend
 * stand-in: the car's trips listed and filtered, a trip's details, a diary made of trips, listed,
 * opened, changed and deleted, and the refusals on the way.
 */
@RunWith(RobolectricTestRunner::class)
class BoardDiariesRepositoryTest {

    /**
     * Two cars: this one gets three trips in init, and the other gets none.
     */
    private val vin = "ZHWUT5ZF0PLA00001"
    private val otherVin = "ZHWUT5ZF0PLA00002"
    // the sources and repository as boardDiariesModule registers them (it also names the view models)
    private val rig = DrivingExperienceRig(module {
        // The DAOs come from the rig's database, so all local sources share one Room instance.
        single { get<LamborghiniDatabase>().boardDiariesDao }
        single { get<LamborghiniDatabase>().detailedBoardDiaryDao }
        singleOf(::BoardDiariesRemoteDataSourceImpl) bind BoardDiariesRemoteDataSource::class
        singleOf(::BoardDiariesLocalDataSourceImpl) bind BoardDiariesLocalDataSource::class
        singleOf(::DetailedBoardDiaryLocalDataSourceImpl) bind DetailedBoardDiaryLocalDataSource::class
        singleOf(::BoardDiariesGoogleDriveDataSourceImpl) bind BoardDiariesGoogleDriveDataSource::class
        singleOf(::BoardDiariesRepositoryImpl) bind BoardDiariesRepository::class
    })
    private val standIn = rig.standIn
    private val sdpTokens = rig.sdpTokens
    private val repository: BoardDiariesRepository = rig.koin.get()

    init {
        // Three trips, two in the same month and one later. Their distances and top speeds feed
        // the sums checked below.
        standIn.drivingLogs.addCar(vin, "revuelto").trips += listOf(
            LoggedTrip("t1", Instant.parse("2026-04-01T08:00:00Z"), Instant.parse("2026-04-01T09:00:00Z"), 80.0, 190.0,
                listOf(45.0 to 11.0, 45.1 to 11.1)),
            LoggedTrip("t2", Instant.parse("2026-04-03T10:00:00Z"), Instant.parse("2026-04-03T10:30:00Z"), 40.0, 210.0,
                listOf(44.5 to 11.3)),
            LoggedTrip("t3", Instant.parse("2026-05-10T15:00:00Z"), Instant.parse("2026-05-10T17:00:00Z"), 150.0, 240.0,
                listOf(43.9 to 10.9, 44.0 to 10.8, 44.2 to 10.7)),
        )
        standIn.drivingLogs.addCar(otherVin, "urus")
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun tripsAreListedAndOpenedThenADiaryIsMadeOfThemListedOpenedChangedAndDeleted() = runBlocking {
        sdpTokens[vin] = standIn.media.sdpToken(vin)
        // Unfiltered trips come newest first. The date range keeps the two from the first month.
        assertEquals(listOf("t3", "t2", "t1"), repository.fetchTrips(vin, 1, null, null).data()!!.map { it.id })
        assertEquals(listOf("t2", "t1"), repository.fetchTrips(vin, 1, "2026-04-01", "2026-04-30").data()!!.map { it.id })
        val trip = repository.getTripById(vin, "t3").data()
        // 150 km over two hours gives an average speed of 75.
        assertEquals(75.0, trip.avgSpeed!!, 0.001)
        assertEquals(3, trip.dataPoints.size)

        // A diary of t1 and t2; its id is used for every later call.
        val id = repository.createBoardDiary(vin, listOf("t1", "t2")).data().id
        // Fetching the diaries reports true while the car has one, and stores it in Room for
        // getBoardDiaries.
        assertEquals(Result.Success(true), repository.fetchBoardDiaries(vin, 1))
        val listed = repository.getBoardDiaries().first().single()
        assertEquals(id, listed.id)
        // Distance sums the trips: 80 + 40 = 120. The average is those 120 km over the 1.5 h
        // driven, which is 80. A new diary has an empty title.
        assertEquals(120.0, listed.distance!!, 0.001)
        assertEquals(80.0, listed.avgSpeed!!, 0.001)
        assertEquals("", listed.title)

        val detailed = repository.getBoardDiaryById(vin, id).data()
        assertEquals(listOf("t1", "t2"), detailed.trips.map { it.id })
        // The top speed is the highest of the trips' top speeds: max(190, 210) = 210.
        assertEquals(210.0, detailed.maxSpeed!!, 0.001)
        // Opening a diary by id also stores it locally, so the flow emits the same value.
        assertEquals(detailed, repository.getDetailedBoardDiaryById(id).first())

        // Updating returns the id. With shouldUpsertLocally false, the new distance (80 + 40 + 150
        // = 270) is read back from the backend.
        assertEquals(id, repository.updateBoardDiary(vin, id, trips = listOf("t1", "t2", "t3"), shouldUpsertLocally = false).data())
        assertEquals(270.0, repository.getBoardDiaryById(vin, id).data().distance!!, 0.001)

        assertEquals(Result.Success(Unit), repository.deleteBoardDiary(vin, id))
        assertTrue(repository.getBoardDiaries().first().isEmpty())
        // After deletion, the local list is empty and fetching reports false.
        assertEquals(Result.Success(false), repository.fetchBoardDiaries(vin, 1))
    }

    @Test
    fun anotherCarsTokenAMissingTokenUnknownTripsAndAnEmptyDiaryAreRefused() = runBlocking {
        // A token issued for the other car is refused with 403.
        sdpTokens[vin] = standIn.media.sdpToken(otherVin)
        assertEquals(403, repository.fetchTrips(vin, 1, null, null).status())
        sdpTokens.remove(vin)
        // With no token at all, the repository returns TokenNotAvailable.
        assertEquals(Result.Error(DataError.Network.TokenNotAvailable), repository.fetchBoardDiaries(vin, 1))

        sdpTokens[vin] = standIn.media.sdpToken(vin)
        // An unknown trip gives 404 and an empty trip list gives 422. Neither creates a diary, so
        // fetching still reports false.
        assertEquals(404, repository.createBoardDiary(vin, listOf("t1", "t9")).status())
        assertEquals(422, repository.createBoardDiary(vin, emptyList()).status())
        assertEquals(404, repository.getBoardDiaryById(vin, "missing").status())
        assertEquals(Result.Success(false), repository.fetchBoardDiaries(vin, 1))
        // Drive is signed out: the diaries' tags cannot be read
        assertTrue(repository.fetchAllTags() is Result.Error)
    }
}
