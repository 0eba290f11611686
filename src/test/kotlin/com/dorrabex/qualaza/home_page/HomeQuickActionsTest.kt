package com.dorrabex.qualaza.home_page

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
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

/** The home dashboard's quick actions in the running app, for the seeded car, paired on the vehicle stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeQuickActionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `the paired car's quick actions show its four services beside controls, which opens the controls`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // The tiles are icon-only; the service tiles load their state, the controls tile shows its icon.
        val controls = compose.onNode(hasClickAction() and hasContentDescription("quick_action"))
        val bounds = controls.fetchSemanticsNode().boundsInRoot
        val row = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top == bounds.top && it.boundsInRoot.height == bounds.height }
        // Lock, honk and flash, climatisation, heating (the car's operation list grants all four), controls.
        assertEquals(5, row.size)
        controls.performClick()
        host.settle()
        assertEquals(Destination.AuthenticatedRoutes.controls.route, host.activity.navController.currentDestination?.route)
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
