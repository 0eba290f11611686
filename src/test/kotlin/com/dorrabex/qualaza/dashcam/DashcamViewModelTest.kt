/*
 * Runs the dashcam feature on Robolectric through a rig built from dashcamModule plus test
 * bindings. The constructor seeds three clips and a media file per clip for one car, adds a second
 * car, and registers a token for the first car. Each test then resolves view models or the remote
 * data source from the rig's Koin. The main test reads the listed state, renders DashcamScreen
 * from it, downloads a selection and deletes a clip, while the others check date filtering and
 * refused calls. Asynchronous work is awaited with until, which pumps the main looper between
 * checks.
 */
package com.dorrabex.qualaza.dashcam

import android.os.Environment
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import backend.standin.DashcamClip
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dashcam.data.di.dashcamModule
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.dashcam.presentation.DashcamScreen
import com.dorrabex.qualaza.dashcam.presentation.DashcamScreenActions
import com.dorrabex.qualaza.dashcam.presentation.DashcamViewModel
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation.DeleteDashcamConfirmationBottomSheetEvents
import com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation.DeleteDashcamConfirmationBottomSheetViewModel
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.status
import java.io.File
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.ZoneId
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Dashcam clips, through the part's Koin module (dashcamModule: the screen's and the delete
 * sheet's view models, the remote data source) and the dashcam screen, against the backend
 * stand-in: clips listed with their sizes and one opened, two downloaded, one deleted, and the
 * refusals on the way.
 */
@RunWith(RobolectricTestRunner::class)
class DashcamViewModelTest {

    @get:Rule
    val compose = createComposeRule()

    private val vin = "ZHWUT5ZF0PLA00001"
    /**
     * A JDK dynamic proxy implements DashboardRepository. Only getMyDashboardData answers, with a
     * one-item flow naming this VIN and the model name the state later shows as carName. Any other
     * method throws with its own name, so an unexpected call fails the test instead of returning
     * null.
     */
    private val dashboards = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DashboardRepository::class.java)) { _, method, _ ->
        if (method.name == "getMyDashboardData") flowOf(MyDashboard(vin = vin, modelTypeName = "Urus SE")) else error(method.name)
    } as DashboardRepository
    // the memories repository is only asked to start Drive sign-in, which these tests do not do
    private val memories = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MemoryRepository::class.java)) { _, method, _ ->
        error(method.name)
    } as MemoryRepository
    /**
     * The extra module binds the two proxies and a MediaDownloaderUtils whose single argument Koin
     * resolves. These sit alongside dashcamModule so the view models and data source resolve
     * against them.
     */
    private val rig = DrivingExperienceRig(dashcamModule, module {
        single { dashboards }
        single { memories }
        single { MediaDownloaderUtils(get()) }
    })
    /**
     * Dispatchers.IO scope for collectors the tests launch. It belongs to no test lifecycle, so
     * tearDown cancels it before closing the rig to stop a collector still suspended on the delete
     * sheet's events.
     */
    private val collectors = CoroutineScope(Dispatchers.IO)

    init {
        // The sizes produce the strings the first test expects: 800 gives "800 B", 52_500_000
        // gives "52.5 MB" and 48_000_000 gives "48.0 MB". The dates put the list in newest-first
        // order 13, 12, 11.
        rig.standIn.drivingLogs.addCar(vin, "urus").dashcam += listOf(
            DashcamClip(11, Instant.parse("2026-03-01T07:30:00Z"), 48_000_000),
            DashcamClip(12, Instant.parse("2026-03-15T18:05:00Z"), 52_500_000),
            DashcamClip(13, Instant.parse("2026-04-02T12:00:00Z"), 800),
        )
        // Second car with no clips and no token of its own. The third test lends it the first
        // car's token to get a 403 for a VIN the token does not cover.
        rig.standIn.drivingLogs.addCar("ZHWUT5ZF0PLA00002", "revuelto")
        // Clip id n is stored at dashcam/n.mp4 with content "clip n", which the download check
        // reads back from the saved files.
        listOf(11, 12, 13).forEach { rig.standIn.media.files["dashcam/$it.mp4"] = "clip $it" }
        // The third test clears this map to reach the TokenNotAvailable path.
        rig.sdpTokens[vin] = rig.standIn.media.sdpToken(vin)
    }

    @After
    fun tearDown() {
        collectors.cancel()
        rig.close()
    }

    /**
     * Polls at most 500 times, about five seconds with the 10 ms sleeps. It idles the main looper
     * before each check so work the view models post there runs. If the condition is still false
     * it throws, which fails the test instead of hanging it.
     */
    private fun until(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        error("condition not met")
    }

    /**
     * Directory the downloaded clips are read from; the !! fails at once if the application has
     * none.
     */
    private val downloads get() = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!

    @Test
    fun clipsAreListedTwoDownloadedAndOneDeleted() {
        val viewModel = rig.koin.get<DashcamViewModel>()
        // Both conditions are required so the asserts below read a settled state, not one taken
        // mid-load.
        until { viewModel.dashcamState.value.dashcamRecords.size == 3 && !viewModel.dashcamState.value.isLoading }
        val state = viewModel.dashcamState.value
        // Newest first: 13 (2 April), then 12 (15 March), then 11 (1 March).
        assertEquals(listOf(13, 12, 11), state.dashcamRecords.map { it.id })
        assertEquals(listOf("800 B", "52.5 MB", "48.0 MB"), state.dashcamRecords.map { it.videoSizeFormatted })
        assertEquals("Urus SE", state.carName)
        val actions = CopyOnWriteArrayList<DashcamScreenActions>()
        // The screen gets the view model's state through collectAsState, so the later deletion
        // recomposes it. Actions are only recorded, never forwarded to the view model.
        compose.setContent {
            val shown by viewModel.dashcamState.collectAsState()
            DashcamScreen(onAction = { actions += it }, state = shown)
        }
        compose.onNodeWithText("52.5 MB").assertExists()
        // Clicking the row shown by its size text must emit exactly one OnDashcamRecordClick, and
        // it must carry clip 13.
        compose.onNodeWithText("800 B").performClick()
        assertEquals(listOf(13), actions.map { (it as DashcamScreenActions.OnDashcamRecordClick).dashcamRecord.id })

        // Edit mode comes first, then clips 11 and 13 are checked. Only the checked ids are
        // downloaded, so 12.mp4 must not exist afterwards.
        viewModel.onEditModeChange(true)
        viewModel.onHandleDashcamRecordCheckedChange(11)
        viewModel.onHandleDashcamRecordCheckedChange(13)
        viewModel.downloadAllSelectedVideos()
        // The download counts as finished once loading is off and edit mode has been left.
        until { !viewModel.dashcamState.value.isDownloadLoading && !viewModel.dashcamState.value.isEditModeEnabled }
        assertEquals("clip 11", File(downloads, "11.mp4").readText())
        assertEquals("clip 13", File(downloads, "13.mp4").readText())
        assertFalse(File(downloads, "12.mp4").exists())

        val delete = rig.koin.get<DeleteDashcamConfirmationBottomSheetViewModel>()
        val events = CopyOnWriteArrayList<DeleteDashcamConfirmationBottomSheetEvents>()
        // Collection starts before the delete so the success event cannot be emitted unseen.
        collectors.launch { delete.events.collect { events += it } }
        // The sheet's view model is a separate instance. It needs the ids and the VIN before
        // onDeleteClick.
        delete.initializeDataForDeleteBottomSheet(listOf(12), vin)
        delete.onDeleteClick()
        until { events.isNotEmpty() }
        assertEquals(listOf(DeleteDashcamConfirmationBottomSheetEvents.OnDeleteDashcamRecordsSuccess), events)
        // The screen's view model is told of the deletion only through this reset. Its reload then
        // drops the list to two records, 13 and 11.
        viewModel.resetScreenAfterSuccessfulDeletion()
        until { viewModel.dashcamState.value.dashcamRecords.size == 2 }
        assertEquals(listOf(13, 11), viewModel.dashcamState.value.dashcamRecords.map { it.id })
        // Lets the composition catch up with the new state before checking that the 52.5 MB row is
        // gone.
        compose.waitForIdle()
        compose.onNodeWithText("52.5 MB").assertDoesNotExist()
    }

    @Test
    fun aDateRangeLeavesOutTheDayBeforeItsStart() {
        val viewModel = rig.koin.get<DashcamViewModel>()
        until { viewModel.dashcamState.value.dashcamRecords.size == 3 && !viewModel.dashcamState.value.isLoading }
        // The bounds are built from local midnights in the default zone, so the expected result
        // holds whatever zone the JVM runs in.
        val zone = ZoneId.systemDefault()
        // The range starts the day after clip 12's day and ends on clip 13's, in the phone's zone.
        val dayOf12 = Instant.parse("2026-03-15T18:05:00Z").atZone(zone).toLocalDate()
        val dayOf13 = Instant.parse("2026-04-02T12:00:00Z").atZone(zone).toLocalDate()
        // The start is midnight of the day after clip 12, which drops 12 and 11. The end is
        // midnight of clip 13's day, yet clip 13, later that day, is kept. So the filter must
        // count the whole end day.
        viewModel.applyDateFilterInDashcamList(
            Date.from(dayOf12.plusDays(1).atStartOfDay(zone).toInstant()) to Date.from(dayOf13.atStartOfDay(zone).toInstant())
        )
        assertEquals(listOf(13), viewModel.dashcamState.value.dashcamRecords.map { it.id })
    }

    @Test
    fun anUnknownClipAnotherCarsVinAndAMissingTokenAreRefused() = runBlocking {
        val dataSource = rig.koin.get<DashcamRemoteDataSource>()
        // Deleting an id the car has no clip for reads status 404.
        assertEquals(404, dataSource.deleteDashcamRecord(99, vin).status())
        // Copying the first car's token onto the second VIN means the 403 below comes from the
        // VIN, not from a missing token.
        rig.sdpTokens["ZHWUT5ZF0PLA00002"] = rig.sdpTokens.getValue(vin)
        assertEquals(403, dataSource.getDashcamRecords(vin = "ZHWUT5ZF0PLA00002").status())
        // With no token at all the data source returns TokenNotAvailable. The next assert confirms
        // all three clips survived the refused calls.
        rig.sdpTokens.clear()
        assertEquals(Result.Error(DataError.Network.TokenNotAvailable), dataSource.deleteDashcamRecord(11, vin))
        assertEquals(3, rig.standIn.drivingLogs.cars.getValue(vin).dashcam.size)
    }
}
