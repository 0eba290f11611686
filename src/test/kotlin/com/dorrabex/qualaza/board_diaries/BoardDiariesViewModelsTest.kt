/*
 * Drives the board diaries' view models from Koin, as boardDiariesModule registers them, over a
 * DrivingExperienceRig whose backend holds three trips for one car. The dashboard, memory and
 * preference repositories are dynamic proxies that answer only the calls these screens make and
 * error on any other. View models post work to the main looper and report results as state flows
 * and one-off events. So the tests collect events on an IO scope and poll with until, which idles
 * the main looper between checks. Diaries are made as a user would make them, through the trip
 * sheet in diaryOf, then opened, edited or deleted by id.
 */
package com.dorrabex.qualaza.board_diaries

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.standin.GoogleDriveStandIn
import backend.standin.LoggedTrip
import com.dorrabex.qualaza.board_diaries.data.di.boardDiariesModule
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.BoardDiariesViewModel
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.BoardDiaryDetailsViewModel
import com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.BoardDiaryMapSegmentDetailsViewModel
import com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet.SelectTripBottomSheetEvents
import com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet.SelectTripBottomSheetViewModel
import com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen.EditBoardDiaryEvents
import com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen.EditBoardDiaryViewModel
import com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen.TripDetailsViewModel
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiaryTagStatus
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.memories.data
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.status
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.lang.reflect.Proxy
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The board diaries' jobs through the view models that boardDiariesModule registers, against the
 * backend and Drive stand-ins: diaries made from trips picked in the trip sheet, listed and marked
 * seen, a diary opened with its segments, a trip opened, a diary edited and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class BoardDiariesViewModelsTest {

    private val vin = "ZHWUT5ZF0PLA00001"

    /**
     * Builds a proxy of interface T that answers every call with answer(method name). The
     * arguments are ignored, so one name stands for all overloads of a method.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val rig = DrivingExperienceRig(boardDiariesModule, module {
        single {
            // The dashboard names this car, so the screens work on this VIN; vehicle images are
            // absent.
            answering<DashboardRepository> {
                when (it) {
                    "getMyDashboardData" -> flowOf(MyDashboard(vin = vin))
                    "getVehicleImages" -> flowOf(null)
                    else -> error(it)
                }
            }
        }
        // Drive authorization is always granted; any other memory call fails the test.
        single { answering<MemoryRepository> { if (it == "initializeGoogleAuth") Result.Success(DriveAuthResult.Granted("t")) else error(it) } }
        // Lengths and speeds use the international system, matching the km and kmh labels built
        // below.
        single { answering<UserPreferencesRepository> { if (it == "getLengthMeasurementSystemPreference") MeasurementSystem.INTERNATIONAL else error(it) } }
        single { Base64Utils(get()) }
        single { MediaDownloaderUtils(get()) }
    })
    private val repository: BoardDiariesRepository = rig.koin.get()
    /**
     * Event collectors run on IO, apart from the main looper the test idles; tearDown cancels
     * them.
     */
    private val collectors = CoroutineScope(Dispatchers.IO)
    /**
     * Unit labels of the international system, used to build the expected strings.
     */
    private val km = MeasurementSystem.INTERNATIONAL.units().distance
    private val kmh = MeasurementSystem.INTERNATIONAL.units().speed

    init {
        // Three trips, two in one month and one later. The token set below lets every call reach
        // the backend.
        rig.standIn.drivingLogs.addCar(vin, "revuelto").trips += listOf(
            LoggedTrip("t1", Instant.parse("2026-04-01T08:00:00Z"), Instant.parse("2026-04-01T09:00:00Z"), 80.0, 190.0,
                listOf(45.0 to 11.0, 45.1 to 11.1)),
            LoggedTrip("t2", Instant.parse("2026-04-03T10:00:00Z"), Instant.parse("2026-04-03T10:30:00Z"), 40.0, 210.0,
                listOf(44.5 to 11.3)),
            LoggedTrip("t3", Instant.parse("2026-05-10T15:00:00Z"), Instant.parse("2026-05-10T17:00:00Z"), 150.0, 240.0,
                listOf(43.9 to 10.9, 44.0 to 10.8, 44.2 to 10.7)),
        )
        // Without this token, the repository refuses the car's calls.
        rig.sdpTokens[vin] = rig.standIn.media.sdpToken(vin)
    }

    @After
    fun tearDown() {
        // Collectors are cancelled first, so none keeps running against a closed rig.
        collectors.cancel()
        rig.close()
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, so it waits about
     * five seconds before failing.
     */
    private fun until(condition: () -> Boolean) {
        repeat(500) {
            // Runs what is queued on the main looper, so work the view models posted there moves
            // on.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        error("condition not met")
    }

    /**
     * Launched before the action it watches. The copy-on-write list lets the test thread read
     * while the IO collector appends.
     */
    private fun <T> collected(events: Flow<T>) = CopyOnWriteArrayList<T>().also { list -> collectors.launch { events.collect { list += it } } }

    /**
     * Passes the id, plus any extra keys such as isEdit, to the view model through a
     * SavedStateHandle.
     */
    private inline fun <reified T : Any> viewModel(id: String, vararg more: Pair<String, Any>): T =
        rig.koin.get<T>(parameters = { parametersOf(SavedStateHandle(mapOf("id" to id, *more))) })

    /** Picks trips in the trip sheet (between two dates, or all) and creates a diary of them. */
    private fun diaryOf(startDate: String, endDate: String, vararg trips: String): String {
        val sheet = rig.koin.get<SelectTripBottomSheetViewModel>()
        val events = collected(sheet.events)
        // Empty dates load every trip. The loaded trips are awaited before any is picked.
        sheet.populateStartAndEndDates(startDate, endDate, false, null, emptyList())
        until { sheet.selectTripBottomSheetState.value.trips.isNotEmpty() }
        trips.forEach(sheet::handleTripSelection)
        sheet.createBoardDiary()
        until { events.isNotEmpty() }
        // single makes the helper fail if creation emitted anything other than one event, and a
        // failure event fails the cast.
        return (events.single() as SelectTripBottomSheetEvents.OnBoardDiaryCreationSuccess).id
    }

    @Test
    fun diariesAreMadeFromPickedTripsListedAndOneMarkedSeen() {
        val sheet = rig.koin.get<SelectTripBottomSheetViewModel>()
        sheet.populateStartAndEndDates("Apr 01 2026", "Apr 30 2026", false, null, emptyList())
        until { sheet.selectTripBottomSheetState.value.trips.isNotEmpty() }
        // The first month's range keeps t2 and t1, newest first.
        assertEquals(listOf("t2", "t1"), sheet.selectTripBottomSheetState.value.trips.map { it.id })
        // The sheet writes distances with no space before the unit, unlike the list below.
        assertEquals(listOf("40$km", "80$km"), sheet.selectTripBottomSheetState.value.trips.map { it.distance })

        val april = diaryOf("Apr 01 2026", "Apr 30 2026", "t1", "t2")
        // Empty dates take every trip, so t3 can be picked.
        val may = diaryOf("", "", "t3")

        val list = rig.koin.get<BoardDiariesViewModel>()
        // reload is launched on the collectors' scope, which tearDown cancels.
        collectors.launch { list.reload() }
        // Waits until both diaries are present and loading is over, so the values read are final.
        until { list.boardDiariesState.value.boardDiariesList.size == 2 && !list.boardDiariesState.value.isLoading }
        val shown = list.boardDiariesState.value.boardDiariesList.associateBy { it.id }
        // 120 = 80 + 40 for the first diary. The second is t3 alone, with its top speed of 240.
        // Every freshly made diary is marked new.
        assertEquals("120 $km", shown.getValue(april).totalDistance)
        assertEquals("150 $km", shown.getValue(may).totalDistance)
        assertEquals("240 $kmh", shown.getValue(may).maxSpeed)
        assertTrue(shown.values.all { it.isNew })
        // the car's connectivity is not SDP: the video layout cannot be changed
        assertTrue(list.boardDiariesState.value.isHuracan)

        list.markBoardDiaryAsSeen(may)
        until { list.boardDiariesState.value.boardDiariesList.single { it.id == may }.isNew.not() }
        // Only the diary marked seen loses isNew; the other keeps it.
        assertTrue(list.boardDiariesState.value.boardDiariesList.single { it.id == april }.isNew)
        // The set stored under board_diary_new then holds just the id that was marked seen.
        assertEquals(setOf(may), runBlocking { rig.koin.get<PreferencesManager>().getStringSetOnce("board_diary_new", emptySet()) })
    }

    @Test
    fun aDiaryIsOpenedWithItsSegmentsAndOneOfItsTrips() {
        val id = diaryOf("", "", "t1", "t2")
        val details = viewModel<BoardDiaryDetailsViewModel>(id)
        // Details are fetched by an explicit call after construction.
        details.fetchBoardDiaryDetails()
        until { details.boardDiaryDetailsState.value.boardDiary != null && !details.boardDiaryDetailsState.value.isLoading }
        val diary = details.boardDiaryDetailsState.value.boardDiary!!
        assertEquals(listOf("t1", "t2"), diary.trips.map { it.id })
        // Details are written with one decimal, unlike the list's whole numbers: 80 + 40 = 120.0,
        // and the top speed is max(190, 210).
        assertEquals("120.0 $km", diary.coveredDistance)
        assertEquals("210.0 $kmh", diary.maximumSpeed)
        // t1 has two points and t2 has one.
        assertEquals(listOf(2, 1), diary.trips.map { it.dataPoints.size })

        val segments = viewModel<BoardDiaryMapSegmentDetailsViewModel>(id)
        // The map opens on all the diary's trips once its details are loaded.
        until { segments.boardDiaryMapSegmentDetailsState.value.routeCoordinates.isNotEmpty() }
        // All segments together give 2 + 1 = 3 points.
        assertEquals(3, segments.boardDiaryMapSegmentDetailsState.value.routeCoordinates.size)
        // Index 1, counted from zero, is the second trip, t2.
        segments.onSegmentClick(1)
        val second = segments.boardDiaryMapSegmentDetailsState.value
        assertEquals(listOf(44.5 to 11.3), second.routeCoordinates.map { it.latitude to it.longitude })
        // Selecting one segment shows only its point and turns the all-segments state off.
        assertEquals(1 to false, second.selectedSegmentIndex to second.isAllSegmentsPressed)

        // The trip screen takes the trip's id under the same id key.
        val trip = viewModel<TripDetailsViewModel>("t2")
        until { trip.tripDetailsState.value.tripDetails != null }
        val shown = trip.tripDetailsState.value.tripDetails!!
        // Half an hour of driving is written as 00:30:00, and 40 km over that time averages 80.0.
        assertEquals("t2" to "00:30:00", shown.id to shown.duration)
        assertEquals("80.0 $kmh", shown.avgSpeed)
        // Matches the VIN that the dashboard proxy reports.
        assertEquals(vin, trip.tripDetailsState.value.vin)
    }

    @Test
    fun aDiaryIsRenamedCutToOneTripSavedAndThenDeleted() {
        (rig.koin.get<GoogleDriveInitializer>() as GoogleDriveStandIn).signIn("anna@example.com")
        // Drive is signed in so the tag calls the edit screen makes can reach it; signed out,
        // fetchAllTags returns an error. The diary of t1 and t3 is then cut down.
        val id = diaryOf("", "", "t1", "t3")
        val edit = viewModel<EditBoardDiaryViewModel>(id, "isEdit" to true)
        val events = collected(edit.events)
        // The diary loads on construction, so the test waits for it before editing.
        until { edit.editBoardDiaryState.value.boardDiary != null && !edit.editBoardDiaryState.value.isLoading }
        assertTrue(edit.editBoardDiaryState.value.isEditing)

        edit.onTitleTextFieldValueChange("Dolomites")
        edit.onNotesTextFieldValueChange("Two passes")
        // The title, notes and trip removal reach the backend through saveBoardDiary, as the
        // read-back below shows.
        edit.onRemoveTripFromTheList("t3")
        edit.saveBoardDiary()
        until { events.isNotEmpty() && !edit.editBoardDiaryState.value.isLoading }
        // Exactly one event: the save's success.
        assertEquals(listOf<EditBoardDiaryEvents>(EditBoardDiaryEvents.OnSaveBoardDiarySuccess), events.toList())
        // Reads the diary back from the backend rather than the view model, so the check covers
        // what was stored.
        val saved = runBlocking { repository.getBoardDiaryById(vin, id) }.data()
        assertEquals(listOf("t1"), saved.trips.map { it.id })
        assertEquals("Dolomites" to "Two passes", saved.title to saved.notes)

        edit.deleteBoardDiary()
        // Deletion adds a second event, which returns the screen to the list.
        until { events.size == 2 }
        assertEquals(EditBoardDiaryEvents.OnReturnToBoardDiariesList, events.last())
        // The diary is gone from the backend, and fetching reports no diaries left.
        assertEquals(404, runBlocking { repository.getBoardDiaryById(vin, id) }.status())
        assertFalse(runBlocking { repository.fetchBoardDiaries(vin, 1) }.data())
    }

    @Test
    fun aTagDeletedAndAddedAgainBeforeSavingStaysOnDrive() {
        (rig.koin.get<GoogleDriveInitializer>() as GoogleDriveStandIn).signIn("anna@example.com")
        // Drive is signed in and a tag is created there before the diary exists; the edit screen
        // then lists it.
        assertEquals(Result.Success(Unit), runBlocking { repository.addNewTag("Coast") })
        val id = diaryOf("", "", "t1")
        val edit = viewModel<EditBoardDiaryViewModel>(id, "isEdit" to true)
        val events = collected(edit.events)
        until { edit.editBoardDiaryState.value.tags == listOf("Coast") && !edit.editBoardDiaryState.value.isLoading }

        // Deleting the tag and adding the same name again before saving must cancel out.
        edit.onTagClick(BoardDiaryTagStatus.DELETE, "Coast")
        edit.onAddNewTagTextValueChange("Coast")
        edit.onAddTagClick()
        edit.saveBoardDiary()
        until { events.isNotEmpty() && !edit.editBoardDiaryState.value.isLoading }
        assertEquals(listOf<EditBoardDiaryEvents>(EditBoardDiaryEvents.OnSaveBoardDiarySuccess), events.toList())
        // After saving, Drive still holds the tag, once.
        assertEquals(Result.Success(listOf("Coast")), runBlocking { repository.fetchAllTags() })
    }
}
