package com.dorrabex.qualaza.dashcam

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import android.os.Environment
import java.io.File
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The seeded SDP car's dashcam clips in the running app: one played (the start's screenshot of the
 * player included), its menu opened and closed, and the player closed back to the list; in the list's manage mode one downloaded, then deleted;
 * a clip's overlay layout and the car's default layout saved from the video editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashcamClipsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun click(description: String) {
        compose.onAllNodes(hasContentDescription(description))[0].performClick()
    }

    @Test
    fun `a clip plays, its screen is captured, its menu opens, and it closes back to the list`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // The garage's 2025 car is the SDP car, whose clips the stand-in holds.
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        host.tap("2025")
        host.activity.navController.navigateTo(Destination.DashcamRoutes.graphRoot)
        host.settle()
        host.tap("48.2 MB")
        assertEquals(Destination.MediaPlayerRoutes.videoPlayer.route, host.activity.navController.currentDestination?.route)
        host.screenshot(File.createTempFile("player", ".png"))
        // Its menu offers the clip's actions; back closes it on the player.
        click("Menu")
        host.settle()
        assertTrue(host.texts().containsAll(listOf("MORE_ACTIONS_MODAL_TITLE", "MORE_ACTIONS_MODAL_DELETE_RECORD_BUTTON")))
        host.back()
        assertFalse("MORE_ACTIONS_MODAL_TITLE" in host.texts())
        click("Close")
        host.settle()
        assertEquals(Destination.DashcamRoutes.dashcamScreen.route, host.activity.navController.currentDestination?.route)
    }

    @Test
    fun `a clip is downloaded, then deleted, from the list's manage mode`() = AppHost(compose).use { host ->
        host.launch().logIn()
        host.tap("Home Icon")
        host.tap("2025")
        host.swipe("down")
        host.tap("trip_experience")
        host.swipe("up")
        host.tap("DASHCAM_CARD_TITLE")
        // The settings icon's manage mode, where the newest clip's check box is the first icon.
        host.tapIcon(1)
        host.tap("settings_manage_dashcams_video")
        host.tapIcon(1)
        host.tap("MORE_ACTIONS_MODAL_DOWNLOAD_BUTTON")
        assertEquals("download_video_success_message", ShadowToast.getTextOfLatestToast())
        val saved = File(host.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "22.mp4")
        assertEquals(standIns.backend.media.files["dashcam/22.mp4"], saved.readText())
        host.tapIcon(1)
        host.tap("settings_manage_dashcams_video")
        host.tapIcon(1)
        host.tap("memory_delete")
        host.tap("edit_dashcam_delete_modal_confirm_btn")
        assertFalse("51.9 MB" in host.texts())
        assertTrue("48.2 MB" in host.texts())
    }

    @Test
    fun `a clip's layout and the default layout are saved from the editor`() = AppHost(compose).use { host ->
        host.launch().logIn()
        host.tap("Home Icon")
        host.tap("2025")
        host.swipe("down")
        host.tap("trip_experience")
        host.swipe("up")
        host.tap("DASHCAM_CARD_TITLE")
        host.tap("48.2 MB")
        host.tap("Menu")
        host.tap("trip_experience_edit_video_layout_button")
        host.tap("Save")
        val saved = standIns.backend.media.savedLayouts
        assertEquals(StandIns.SDP_VIN, saved["${StandIns.SDP_VIN}|dashcam|21"]?.get("vin")?.jsonPrimitive?.content)
        click("Close")
        host.settle()
        // The settings icon's sheet opens the default layout, which Edit, then Save keeps for the car.
        host.tapIcon(1)
        host.tap("settings_change_default_layout")
        host.tap("Edit")
        host.tap("Save")
        assertTrue(saved.containsKey("${StandIns.SDP_VIN}|dashcam"))
        assertEquals(Destination.DashcamRoutes.dashcamScreen.route, host.activity.navController.currentDestination?.route)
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
