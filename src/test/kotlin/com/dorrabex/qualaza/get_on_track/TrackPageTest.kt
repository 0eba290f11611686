package com.dorrabex.qualaza.get_on_track

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import kotlinx.serialization.json.jsonPrimitive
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

/** A track of the seeded SDP car's list opened in the running app, and an event planned on it and edited. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun reservation() = standIns.backend.trackDays.reservations.values.single().second

    @Test
    fun `a track's page plans an event with a driver and a date, and edits its driver`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // The garage's 2025 car is the SDP car, whose drivers the stand-in holds.
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        host.tap("2025")
        host.activity.navController.navigateTo(Destination.GetOnTrackRoutes.graphRoot)
        host.settle()
        host.tap("AUTODROMO DI IMOLA")
        assertTrue(host.texts().containsAll(listOf("4.91 km", "22")))
        host.tap("PLAN_TRACK_EVENT")
        host.tap("track_event_driver_placeholder")
        host.tap("Marco")
        host.tap("track_event_preferred_date_placeholder")
        host.tap("confirm")
        host.tap("TRACK_EVENT_BUTTON_TITLE")
        assertEquals(listOf("imola", "Marco", StandIns.SDP_VIN), listOf("trackId", "driver", "vin").map { reservation()[it]!!.jsonPrimitive.content })
        // Its reservation edited: another driver, the date kept.
        val date = reservation()["reservationDate"]!!.jsonPrimitive.content
        host.tap("track_event_confirmation_button_title")
        // The event's ticket's edit, which the page's plan button covers here.
        compose.onNodeWithText("track_detail_edit", ignoreCase = true).performSemanticsAction(SemanticsActions.OnClick)
        host.settle()
        host.tap("Marco")
        host.tap("Anna")
        host.tap("reservation_edit_save")
        assertEquals(listOf("Anna", date), listOf("driver", "reservationDate").map { reservation()[it]!!.jsonPrimitive.content })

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
