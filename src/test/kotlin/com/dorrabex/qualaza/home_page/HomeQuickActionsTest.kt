package com.dorrabex.qualaza.home_page

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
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

/**
 * The home dashboard's quick actions in the running app, for the seeded car, paired on the vehicle
 * stand-in, and the phone's position and address service they use; the vehicle information card's
 * title and the dashboard editor's way back.
 */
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
        // Lock, honk and flash, climatisation, heating (the car's operation list grants all four),
        // controls: each shows its icon once its service has loaded.
        compose.waitUntil(15_000) { quickActions().fetchSemanticsNodes().size == 5 }
        quickActions()[4].performClick()
        host.settle()
        assertEquals(Destination.AuthenticatedRoutes.controls.route, host.activity.navController.currentDestination?.route)
    }

    @Test
    fun `the climatisation tile starts the car's climatisation at the chosen temperature and stops it again`() = AppHost(compose).use { host ->
        host.launch().logIn()
        compose.waitUntil(15_000) { quickActions().fetchSemanticsNodes().size == 5 }
        quickActions()[2].performClick()
        // The temperature sheet slides in a moment after the tap.
        compose.waitUntil(15_000) { host.texts().any { it.equals("confirm", ignoreCase = true) } }
        host.tap("confirm")
        // The car takes the command once the app has polled its request to the end.
        val car = standIns.vehicles.cars.getValue(StandIns.VIN)
        compose.waitUntil(20_000) { car.climatisation != "off" }
        assertEquals("heating", car.climatisation)
        // Once the app has read the running climatisation back from the car after its command, the tile stops it.
        val received = standIns.vehicles.received
        compose.waitUntil(20_000) {
            host.settle(1_000)
            received.indexOfLast { it.startsWith("GET") && it.endsWith("/climater -> 200") } > received.indexOfLast { "/climater/actions/" in it }
        }
        quickActions()[2].performClick()
        compose.waitUntil(20_000) { host.settle(1_000); car.climatisation == "off" }
    }

    @Test
    fun `the heating tile starts the car's heating for the time chosen once the S-PIN checks out`() = AppHost(compose).use { host ->
        host.launch().logIn()
        compose.waitUntil(15_000) { quickActions().fetchSemanticsNodes().size == 5 }
        quickActions()[3].performClick()
        compose.waitUntil(15_000) { "pin_forget" in host.texts() }
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(StandIns.SECURE_PIN)
        // The car checks the S-PIN, then the durations and the safety notice follow.
        compose.waitUntil(15_000) { "20 MIN" in host.texts() }
        host.tap("20 min")
        host.tap("remote_heating_button")
        compose.waitUntil(15_000) { "ACTIVATE" in host.texts() }
        host.tap("activate")
        val car = standIns.vehicles.cars.getValue(StandIns.VIN)
        compose.waitUntil(20_000) { car.heating == "heating" }
        assertEquals(20, car.heatingMinutes)
        compose.waitUntil(15_000) { "REMOTE_HEATING_SUCCESS_TITLE" in host.texts() }
    }

    @Test
    fun `once the car's heating has started the heating tile shows again`() = AppHost(compose).use { host ->
        // The car's heater starts off, and is left off for the other heating test.
        val car = standIns.vehicles.cars.getValue(StandIns.VIN)
        car.heating = "off"
        car.heatingUntil = null
        try {
            host.launch().logIn()
            compose.waitUntil(15_000) { quickActions().fetchSemanticsNodes().size == 5 }
            quickActions()[3].performClick()
            compose.waitUntil(15_000) { "pin_forget" in host.texts() }
            compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(StandIns.SECURE_PIN)
            compose.waitUntil(15_000) { "20 MIN" in host.texts() }
            host.tap("20 min")
            host.tap("remote_heating_button")
            compose.waitUntil(15_000) { "ACTIVATE" in host.texts() }
            host.tap("activate")
            compose.waitUntil(20_000) { car.heating == "heating" }
            // The app reads the heating back from the car after its command (a refresh without the
            // shimmer); the tile then shows its icon again rather than staying a loading tile.
            compose.waitUntil(20_000) { host.settle(1_000); quickActions().fetchSemanticsNodes().size == 5 }
        } finally {
            car.heating = "off"
            car.heatingUntil = null
        }
    }

    @Test
    fun `honk and flash sends the phone's position to the car nearby, which honks and flashes`() = AppHost(compose).use { host ->
        host.launch().logIn()
        compose.waitUntil(15_000) { quickActions().fetchSemanticsNodes().size == 5 }
        quickActions()[1].performClick()
        // The app asks for the phone's location (the person allows it); the car, 150 m away, takes the command.
        compose.waitUntil(20_000) { host.settle(500); "success_toast_honk_and_flash" in host.texts() }
        assertEquals(listOf("HONK_AND_FLASH"), standIns.vehicles.cars.getValue(StandIns.VIN).honks)
    }

    @Test
    fun `the vehicle information card's title opens vehicle information`() = AppHost(compose).use { host ->
        host.launch().logIn()
        host.tap("vehicle_information")
        assertEquals(Destination.VehicleInfoRoutes.vehicleInfoScreen.route, host.activity.navController.currentDestination?.route)
    }

    @Test
    fun `back leaves the dashboard editor for the home`() = AppHost(compose).use { host ->
        host.launch().logIn()
        host.tap("edit_dashboard_button")
        assertEquals(Destination.AuthenticatedRoutes.editDashboard.route, host.activity.navController.currentDestination?.route)
        host.back()
        assertEquals(Destination.AuthenticatedRoutes.homePage.route, host.activity.navController.currentDestination?.route)
    }

    /** The quick-action tiles that show their icon (a loading tile shows none and takes no tap), left to right. */
    private fun quickActions() = compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action"))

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
