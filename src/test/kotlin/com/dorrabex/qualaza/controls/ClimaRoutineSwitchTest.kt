package com.dorrabex.qualaza.controls

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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

/**
 * Departure timers of the seeded car switched from the controls in the running app (timers 1 and 2
 * are the charging routines, 3 the first clima routine), and charging started from the battery screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClimaRoutineSwitchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `a clima routine switched on is programmed on the car and reads back on when the screen opens again`() = AppHost(compose).use { host ->
        host.launch().logIn()
        val quickActions = compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action"))
        compose.waitUntil(15_000) { quickActions.fetchSemanticsNodes().size == 5 }
        quickActions[4].performClick()
        host.settle()
        val timers = standIns.vehicles.cars.getValue(StandIns.VIN).departureTimers.timers
        fun programmed() = timers.getValue(3).getString("timerProgrammedStatus") == "programmed"

        host.tap("remote_clima_title")
        assertEquals(Destination.AuthenticatedRoutes.remoteClima.route, host.activity.navController.currentDestination?.route)
        // Switches in order: defrost, first routine, second routine.
        compose.onAllNodesWithContentDescription("hex thumb")[1].performClick()
        compose.waitUntil(20_000) { host.settle(1_000); programmed() }
        host.back()
        host.tap("remote_clima_title")
        // The screen opens with the routine on as the car has it: the same switch now turns it off.
        compose.onAllNodesWithContentDescription("hex thumb")[1].performClick()
        compose.waitUntil(20_000) { host.settle(1_000); !programmed() }
    }

    @Test
    fun `a charging routine switched on lets the battery screen start charging, whose time left it shows`() = AppHost(compose).use { host ->
        host.launch().logIn()
        val quickActions = compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action"))
        compose.waitUntil(15_000) { quickActions.fetchSemanticsNodes().size == 5 }
        quickActions[4].performClick()
        host.settle()
        val car = standIns.vehicles.cars.getValue(StandIns.VIN)

        host.tap("remote_charging_title")
        // Switches in order: first routine (timer 1), second routine.
        compose.onAllNodesWithContentDescription("hex thumb")[0].performClick()
        compose.waitUntil(20_000) { host.settle(1_000); car.departureTimers.timers.getValue(1).getString("timerProgrammedStatus") == "programmed" }
        host.back()
        // The preferred charging time card opens the battery screen, with the routine read back from the car.
        host.tap("discover_more#1")
        compose.waitUntil(20_000) { host.settle(1_000); host.texts().any { it.endsWith(" - planned") } }
        host.tap("remote_charging_view_module_button_title")
        compose.waitUntil(30_000) { host.settle(1_000); car.charging == "charging" }
        val left = car.remainingChargingMinutes
        compose.waitUntil(20_000) { host.settle(1_000); "${left / 60} hour_sigla ${left % 60} min left" in host.texts() }
    }

    @Test
    fun `a charging routine's preferred charging time saved from its settings reaches the car and reads back`() = AppHost(compose).use { host ->
        host.launch().logIn()
        val quickActions = compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action"))
        compose.waitUntil(15_000) { quickActions.fetchSemanticsNodes().size == 5 }
        quickActions[4].performClick()
        host.settle()
        host.tap("remote_charging_title")
        // The second charging routine (timer 2, profile 2).
        val routine = compose.onAllNodes(hasText("leave_at", substring = true))[1]
        routine.performClick()
        host.settle()

        // From the morning to the evening at the phone's time of day: the window the time pickers give.
        host.tap("preferred_charging_time")
        host.tap("from")
        host.tap("am")
        host.tap("confirm#2")
        host.tap("to")
        host.tap("pm")
        host.tap("confirm#2")
        val window = host.texts().filter { Regex("\\d\\d:\\d\\d").matches(it) }.joinToString("-")
        host.tap("confirm")
        host.tap("save_timer")
        val profile = standIns.vehicles.cars.getValue(StandIns.VIN).departureTimers.profiles
        compose.waitUntil(20_000) { host.settle(1_000); profile.getValue(2).optBoolean("nightRateActive") }

        // Once the app has read the timers back from the car, the routine's settings open with its window.
        val received = standIns.vehicles.received
        compose.waitUntil(20_000) {
            host.settle(1_000)
            received.indexOfLast { it.endsWith("/timer/timersandprofiles -> 200") } > received.indexOfLast { it.startsWith("POST") && "/timer/actions" in it }
        }
        routine.performClick()
        compose.waitUntil(15_000) { host.settle(1_000); window in host.texts() }
    }

    @Test
    fun `the routines card reads each routine's status as the car has it`() = AppHost(compose).use { host ->
        host.launch().logIn()
        val quickActions = compose.onAllNodes(hasClickAction() and hasContentDescription("quick_action"))
        compose.waitUntil(15_000) { quickActions.fetchSemanticsNodes().size == 5 }
        quickActions[4].performClick()
        host.settle()
        val timers = standIns.vehicles.cars.getValue(StandIns.VIN).departureTimers.timers
        fun status(section: String) = host.texts().let { it[it.indexOf(section) + 1] }
        fun programmed(vararg ids: Int) = ids.any { timers.getValue(it).getString("timerProgrammedStatus") == "programmed" }
        // The card's badges follow the car's timers: 1 and 2 charging, 3 and 4 clima.
        compose.waitUntil(20_000) { host.settle(1_000); status("remote_clima_title") == "Alert_inactive_status" }
        assertEquals(if (programmed(1, 2)) "Alert_active_status" else "Alert_inactive_status", status("remote_charging_title"))

        host.tap("remote_clima_title")
        compose.onAllNodesWithContentDescription("hex thumb")[1].performClick()
        compose.waitUntil(20_000) { host.settle(1_000); programmed(3) }
        host.back()
        compose.waitUntil(20_000) { host.settle(1_000); status("remote_clima_title") == "Alert_active_status" }
        // Off again, as the car was.
        host.tap("remote_clima_title")
        compose.onAllNodesWithContentDescription("hex thumb")[1].performClick()
        compose.waitUntil(20_000) { host.settle(1_000); !programmed(3) }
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
