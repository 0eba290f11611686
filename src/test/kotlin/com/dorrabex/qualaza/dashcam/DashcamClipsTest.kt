package com.dorrabex.qualaza.dashcam

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The seeded SDP car's dashcam clips in the running app: one played (the start's screenshot of the
 * player included) and closed back to the list.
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
    fun `a clip plays, its screen is captured, and it closes back to the list`() = AppHost(compose).use { host ->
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
        click("Close")
        host.settle()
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
