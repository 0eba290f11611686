package com.dorrabex.qualaza.home_page.rts

import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The trip experience hub in the running app, for the seeded user's cars: the SDP car's driving
 * experiences with their counts (read with the car's SDP token), the first car's memories on Drive
 * (signed in when she accepts Google's consent) and the car's media gallery; a board diary made
 * from the SDP car's trips, listed and deleted; a new diary's tags added, one removed, and saved with it;
 * a saved memory's detail, its map and its photo's preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripExperienceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    // Each test begins on her first car: the backend keeps the car another test chose in the garage.
    @Before
    fun firstCar() = standIns.backend.dashboards.selected.clear()

    @Test
    fun theSdpCarShowsItsTelemetryBoardDiariesAndDashcamWithTheirCounts() {
        host.launch().logIn()
        // The garage's second car becomes the dashboard's; the home's refresh connects it.
        host.tap("Home Icon")
        host.tap("2025")
        host.swipe("down")
        host.tap("trip_experience")
        host.swipe("up")
        val texts = host.texts()
        val logs = standIns.backend.drivingLogs.cars.getValue(StandIns.SDP_VIN)
        listOf("TELEMETRIES_CARD_TITLE" to logs.sessions, "BOARD_DIARY_TITLE" to logs.diaries, "DASHCAM_CARD_TITLE" to logs.dashcam).forEach { (card, items) ->
            assertEquals(card, items.size.toString(), texts[texts.indexOf(card) + 1])
        }
    }

    /** Logs in, chooses the SDP car and makes a new board diary of its trip of May 23 2026: its edit screen shows. */
    private fun newBoardDiary() {
        host.launch().logIn()
        host.tap("Home Icon")
        host.tap("2025")
        host.swipe("down")
        host.tap("trip_experience")
        host.swipe("up")
        host.tap("BOARD_DIARY_TITLE")
        // "+": the new diary's dates (the picker opens on this month; the trips are of May 2026), then its trip.
        host.tap("Leading button")
        listOf("board_diary_start_date" to "Friday, May 1, 2026", "board_diary_end_date" to "Sunday, May 31, 2026").forEach { (field, day) ->
            host.tap(field)
            while ("May 2026" !in host.texts()) host.tap("Change to previous month")
            host.tap(day)
            host.tap("confirm")
        }
        host.tap("BOARD_DIARY_CONTINUE")
        host.tap("May 23 2026 - 10:00 AM")
        host.tap("BOARD_DIARY_CREATE")
    }

    @Test
    fun aBoardDiaryIsMadeFromTheSdpCarsTripsListedAndDeleted() {
        newBoardDiary()
        host.type("#1", "Spring drive")
        host.tap("BOARD_DIARY_SAVE")
        assertTrue(host.texts().containsAll(listOf("SPRING DRIVE", "MAY 23 2026 - MAY 23 2026", "102.7 km")))
        host.tap("Back Icon")
        assertTrue("SPRING DRIVE" in host.texts())
        // Its page's edit (the second icon, after share), where it is deleted.
        host.tap("SPRING DRIVE")
        host.tapIcon(2)
        assertEquals("board_diary_edit_title", host.texts().first())
        host.tap("BOARD_DIARY_DELETE")
        host.tap("delete_board_diary_confirmation_proceed_button")
        assertTrue("MAY 09 2026" in host.texts())
        assertTrue("SPRING DRIVE" !in host.texts())
    }

    @Test
    fun aNewBoardDiarysTagsAreAddedRemovedAndSavedWithIt() {
        val diaries = standIns.backend.drivingLogs.cars.getValue(StandIns.SDP_VIN).diaries
        val seeded = diaries.toList()
        newBoardDiary()
        // Each tag typed and added with the field's "+" (the second icon, after the close) shows as the diary's.
        listOf("Coast", "Lake").forEach { tag ->
            host.type("board_diary_insert_tag", tag)
            host.tapIcon(2)
        }
        assertTrue(host.texts().containsAll(listOf("COAST", "LAKE")))
        // A diary's tag tapped leaves the diary; its page shows the tags kept with it on Drive.
        host.tap("LAKE")
        host.tap("BOARD_DIARY_SAVE")
        assertTrue(host.texts().any { it.equals("Coast", ignoreCase = true) })
        assertTrue(host.texts().none { it.equals("Lake", ignoreCase = true) })
        diaries.retainAll(seeded)
    }

    @Test
    fun theMbbCarShowsItsMemoriesOnDriveAndItsGalleryPhotos() {
        host.launch().logIn()
        host.tap("trip_experience")
        assertEquals(StandIns.EMAIL, host.drive.account)
        assertTrue("MEMORY_SCREEN_TITLE" in host.texts())
        host.tap("car_play_element_media_gallery_title")
        // The car's photos and videos (la prima, ad personam, her own) and the SDP's clips: no 401 logged her out.
        assertEquals(Destination.MediaGalleryRoutes.main.route, host.activity.navController.currentDestination?.route)
        assertTrue(host.descriptions().count { it == "gallery image" } >= 2)
        // Its events page lists the past event with a gallery once, though the screen reloads what the gallery began loading.
        host.tap("gallery_events_card_title")
        assertEquals(1, host.texts().count { it == "AN EVENING AT THE MUSEUM" })
    }

    @Test
    fun aMemoryRecordedAndStoppedFromItsNotificationOpensForEditing() {
        host.launch().logIn()
        host.tap("trip_experience")
        host.tap("MEMORY_SCREEN_TITLE")
        host.tap("Leading button")
        // The record button, then the recording notification's stop: the memory is saved and the app opens it.
        host.tapIcon(1)
        host.tapNotification("Stop")
        assertEquals(Destination.MemoriesRoutes.editMemoryScreen.route, host.activity.navController.currentDestination?.route)
    }

    @Test
    fun aSavedMemoryOpensItsDetailItsMapAndItsPhotosPreview() {
        host.launch().logIn()
        host.tap("trip_experience")
        host.tap("MEMORY_SCREEN_TITLE")
        // The memory on her Drive (the seed's): its detail, its figures computed from its route.
        host.tap("HILLS AT DAWN")
        assertTrue(host.texts().containsAll(listOf("Hills at dawn", "00 h 06 min")))
        // The map's button (its icon described "Close") opens the route full screen.
        host.tap("Close")
        val nav = host.activity.navController
        assertEquals(Destination.MemoriesRoutes.expandedMemoryMapScreen.route, nav.currentDestination?.route)
        assertEquals(4, Json.decodeFromString<ExpandedMapData>(Uri.decode(nav.currentBackStackEntry?.arguments?.getString("expMapData"))).routes.single().size)
        host.tap("Back Icon")
        // The gallery's photo, below the share and edit icons, opens its preview.
        host.swipe("up")
        host.tapIcon(3)
        assertEquals(Destination.PhotoPreviewRoutes.photoPreviewScreen.route, nav.currentDestination?.route)
    }

    companion object {
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = StandIns()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.close()
    }
}
