package com.dorrabex.qualaza.pilopa

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import com.dorrabex.qualaza.pilopa.presentation.custom_flow.PilopaActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/** Park assist started in the running app on her ODP car: garage, home, controls, the remote parking card, its start screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PilopaStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `the park-assist start opens PilopaActivity`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // Her ODP car, the Urus (its year's tag in the garage), made the home's car.
        host.tap("Home Icon")
        host.tap("2022")
        // Controls is the last quick-action tile.
        compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action")).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        host.settle()
        // The remote parking card's button: the "discover more" that follows its title.
        val texts = host.texts()
        val index = texts.subList(0, texts.indexOfFirst { it.equals("remote_parking", ignoreCase = true) }).count { it.equals("discover_more", ignoreCase = true) }
        compose.onAllNodes(hasText("discover_more", ignoreCase = true) and hasClickAction())[index].performScrollTo().performClick()
        host.settle()
        assertEquals(Destination.AuthenticatedRoutes.pilopaStart.route, host.activity.navController.currentDestination?.route)
        // The start waits until the phone's key pair and the car's Bluetooth data are ready.
        val start = hasText("start_remote_parking", ignoreCase = true) and hasClickAction()
        compose.waitUntil(20_000) { host.settle(1_000); runCatching { compose.onNode(start).assertIsEnabled() }.isSuccess }
        compose.onNode(start).performClick()
        host.settle()
        // The other tests find her first car on the home again.
        standIns.backend.dashboards.selected.remove(StandIns.USER)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PilopaActivity::class.java.name, started?.component?.className)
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
