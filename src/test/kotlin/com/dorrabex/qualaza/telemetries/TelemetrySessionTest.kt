/*
 * Drives the whole app under Robolectric through AppHost. Each test launches the app, logs in,
 * opens the garage's MY_LAMBO tab and picks the 2025 car, then jumps to the telemetries graph and
 * taps a track to reach its sessions. Assertions read the texts on screen and the NavController's
 * current route, so navigation is checked by route string rather than by what the screen shows.
 * Both tests share one StandIns instance, created once before the class and closed once after it,
 * while each test gets its own AppHost, closed by use.
 */
package com.dorrabex.qualaza.telemetries

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.time.Instant
import java.util.Date
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** A track session of the seeded SDP car, opened in the running app from its performances. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TelemetrySessionTest {
    /**
     * An empty compose rule sets no content itself; the UI comes from the activity that
     * host.launch() starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `a session's card and detail show when it started, back returns to its sessions, and the detail opens its analysis`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // The garage's 2025 car is the SDP car, whose sessions the stand-in holds.
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        // Settling first lets the garage render its cars before one is tapped by its year.
        host.settle()
        host.tap("2025")
        host.activity.navController.navigateTo(Destination.TelemetriesRoutes.graphRoot)
        host.settle()
        // Tapping the track name opens that track's sessions list, the screen the back steps below
        // must return to.
        host.tap("IMOLA")
        // Formatted with the same DateUtils pattern rather than written out, so the expected clock
        // time follows whatever time zone that formatting applies to the stored UTC instant.
        val started = DateUtils.format(Date.from(Instant.parse("2026-06-01T09:12:40Z")), DatePattern.HH_mm_ss)
        // The session's card reads its day and starting time.
        assertTrue(host.texts().toString(), "JUN 01 2026 - $started" in host.texts())
        // Opening the first lap leads to the session detail, which shows the start time and the
        // day as separate texts.
        host.tap("TELEMETRY_DETAILS_LAP_TITLE 1")
        // Its lap video's length is 95 s.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf(started, "JUN 01 2026", "01:48:520", "TELEMETRY_SESSION_DETAILS_DURATION 1 MIN 35 SEC_SIGLA")))
        host.back()
        // Back from the detail must land on the sessions screen, compared by its route pattern.
        assertEquals(Destination.TelemetriesRoutes.telemetriesSessionsScreen.route, host.activity.navController.currentDestination?.route)
        host.tap("TELEMETRY_DETAILS_LAP_TITLE 1")
        host.tap("TRACK_STATS_ANALYSE_AND_COMPARE")
        // The analyse button leads to the generic web view route rather than a native screen.
        assertEquals(Destination.GenericRoutes.webView.route, host.activity.navController.currentDestination?.route)
    }

    @Test
    fun `a session without track points opens its detail, and back returns to its sessions`() = AppHost(compose).use { host ->
        host.launch().logIn()
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        host.tap("2025")
        host.activity.navController.navigateTo(Destination.TelemetriesRoutes.graphRoot)
        host.settle()
        // Mugello's one session has laps but no track points.
        host.tap("MUGELLO CIRCUIT")
        // The lap card still opens the detail although the session has no track points.
        host.tap("TELEMETRY_DETAILS_LAP_TITLE 1")
        val started = DateUtils.format(Date.from(Instant.parse("2026-06-20T10:05:00Z")), DatePattern.HH_mm_ss)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf(started, "JUN 20 2026")))
        host.back()
        assertEquals(Destination.TelemetriesRoutes.telemetriesSessionsScreen.route, host.activity.navController.currentDestination?.route)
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
