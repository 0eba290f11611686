package com.dorrabex.qualaza.vsr.inspect

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import kotlinx.serialization.json.jsonPrimitive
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

/** The home's status report card for the seeded car in the running app, the report it opens and an appointment booked from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InspectCardTest {
    /**
     * An empty rule sets no content of its own: the activity that AppHost launches supplies the
     * composition the tests query.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `the home shows the car's range and status report, which opens with its mileage`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // 64 % of the tank of a car that drives 600 km on a full one.
        compose.waitUntil(15_000) { host.texts().containsAll(listOf("384", "inspect_dashboard_subtitle_connected")) }
        // The unmerged tree finds the text node itself even when its card merges its children's
        // semantics. The scroll brings the card into view before the click.
        compose.onNode(hasText("inspect_dashboard_subtitle_connected"), useUnmergedTree = true).performScrollTo().performClick()
        // Settles the host so the navigation started by the click has run before the current route
        // is read.
        host.settle()
        assertEquals(Destination.AuthenticatedRoutes.vsrInspectScreen.route, host.activity.navController.currentDestination?.route)
        // The report has opened once the seeded car's mileage shows.
        compose.waitUntil(15_000) { "1200 km" in host.texts() }
    }

    @Test
    fun `an appointment for two of the desk's services is booked from the report`() = AppHost(compose).use { host ->
        host.launch().logIn()
        compose.waitUntil(15_000) { "inspect_dashboard_subtitle_connected" in host.texts() }
        // Each label is tapped in this order, and each tap opens the screen or sheet that holds
        // the next label. Reordering the list would tap a label that is not yet shown.
        listOf("inspect_dashboard_subtitle_connected", "book_appointment", "request_appointment", "book_appointment_choose_services",
            "Oil change", "Brake check", "choose_services_bottom_sheet_confirm", "contact_me_bottom_sheet_choose_date").forEach(host::tap)
        // The date entry's text starts with "Today, " and continues with the date, so it is
        // matched by substring.
        compose.onNode(hasText("Today, ", substring = true)).performClick()
        // Her phone as the app writes it, with one "+".
        listOf("confirm", "booking_choose_contact_method_placeholder", "+39 3331111111", "send_request_no_dealer_card_title").forEach(host::tap)
        // Fills the dealer search field with "Bologna" so the matching dealer is listed for the
        // next tap.
        host.type("dealer_searchbar_hint", "Bologna")
        listOf("Dealer Bologna", "request_appointment").forEach(host::tap)
        val booked = standIns.backend.contact.opportunities.values.single { it.first == StandIns.USER }.second
        // The two chosen services arrive joined with ";" as "OIL;BRAKES", the contact method as
        // "phone", and the dealer tapped as "Dealer Bologna" under its id "D1".
        assertEquals(listOf("OIL;BRAKES", "phone", "D1"), listOf("subTypology", "preferredContactChannel", "dealer").map { booked.getValue(it).jsonPrimitive.content })
    }

    companion object {
        /**
         * Set in startStandIns before any test runs, and shared by every test of the class.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // Created once per class, not per test.
            standIns = StandIns()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.close()
    }
}
