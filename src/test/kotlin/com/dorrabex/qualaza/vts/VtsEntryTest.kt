/*
 * Runs the whole app under Robolectric with AppHost, logging in before each test, and checks that
 * tracking's status screen is the current route. The first test reaches it from the controls: the
 * last quick action, then the tracking card's button. The second test reaches it from a link
 * delivered to the running activity. One StandIns serves the class: it is created before the first
 * test and closed after the last, while each test owns its AppHost through use.
 */
package com.dorrabex.qualaza.vts

import androidx.compose.ui.test.hasAnySibling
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

/** Vehicle tracking of the seeded car (tracking, "attendance") reached in the running app: from the controls and by a link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VtsEntryTest {
    /**
     * An empty rule sets no content of its own: the launched activity supplies it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The route of the navigation controller's current destination, or null when there is none.
     */
    private fun AppHost.route() = activity.navController.currentDestination?.route

    @Test
    fun `the controls' tracking card opens the car's tracking status`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // This is a matcher, not a snapshot: each fetch queries the tree again, so the wait sees
        // quick actions that appear later.
        val controls = compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action"))
        // Five quick actions are expected, and index 4 is the last of them in tree order.
        compose.waitUntil(15_000) { controls.fetchSemanticsNodes().size == 5 }
        controls[4].performClick()
        // Settles the host so the controls screen is shown before its card is searched.
        host.settle()
        // The tracking card's button, beside its title.
        compose.onNode(hasText("DISCOVER_MORE") and hasClickAction() and hasAnySibling(hasText("LCVTS_ACTIVATE_BANNER_TITLE"))).performScrollTo().performClick()
        // Settles the host so the navigation is applied before the route is read.
        host.settle()
        assertEquals(Destination.AuthenticatedRoutes.vtsStatus.route, host.route())
    }

    @Test
    fun `a tracking link opened while the app runs shows the connected car's tracking status`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // The car is connected once its services show on the home.
        compose.waitUntil(15_000) { compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action")).fetchSemanticsNodes().size == 5 }
        // Delivers the link as a new intent to the running activity.
        host.newIntent(link = "https://carmaker.example/app-unica/vts")
        assertEquals(Destination.AuthenticatedRoutes.vtsStatus.route, host.route())
    }

    companion object {
        /**
         * Set in startStandIns and shared by both tests of the class.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // Created once per class.
            standIns = StandIns()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.close()
    }
}
