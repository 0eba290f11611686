/*
 * Drives the contact and help screens of the whole app under Robolectric against one StandIns
 * backend that the companion shares across the class, while each test builds a fresh AppHost on an
 * empty compose rule and tearDown closes it. Most tests go through openMyRequests, which launches,
 * logs in, navigates to the contact and help route and opens the requests page; some first edit
 * the backend's contact data so that the screens load it. Taps name visible texts or label keys,
 * and the assertions read the shown texts or the navigation back stack.
 */
package com.dorrabex.qualaza.contact_and_help

import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import backend.standin.Attachment
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.junit.After
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns
import java.time.LocalDate

/**
 * Contact & help (route contactAndHelp) in the running app, signed in with the stand-ins' user:
 * her requests and a case's details, the dealers by their services and the one she chose.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactAndHelpScreensTest {
    /**
     * An empty rule starts no activity of its own; AppHost launches the app into it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own host, which tearDown
     * must close.
     */
    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    /**
     * The order is needed: navigation only works after launch and login, and settle lets the
     * navigation take effect before the requests page is tapped.
     */
    private fun openMyRequests() {
        host.launch()
        host.logIn()
        host.activity.navController.navigate(Destination.ContactAndHelpRoutes.main.route)
        host.settle()
        host.tap("contact_and_help_page_requests")
    }

    @Test
    fun aClosedCaseOpensWithItsSolutionAndTimeline() {
        openMyRequests()
        // A case the backend already holds; its details must show both its solution and the
        // closed-ticket step of its timeline.
        host.tap("When is the next service due?")
        assertTrue(host.texts().containsAll(listOf("The next service is due at 15,000 km.", "support_case_details_timeline_ticket_closed")))
    }

    @Test
    fun anAttachmentAfterTheFirstOpensThePreviewOnItsOwnImage() {
        openMyRequests()
        // The attachments are added after the list has loaded but before the case is opened, so
        // the details screen must fetch them when it opens.
        val png = "data:image/png;base64,iVBORw0KGgo="
        standIns.backend.contact.cases.first { it.message.startsWith("The infotainment") }.attachments +=
            listOf(Attachment("att-front", "front", "png", png), Attachment("att-rear", "rear", "png", png))
        host.tap("The infotainment screen restarts while driving.")
        host.tap("rear.png")
        // The preview route carries PhotoDetailsForPreview as URL-encoded JSON, hence Uri.decode
        // before decoding it.
        val info = host.activity.navController.currentBackStackEntry?.arguments?.getString("photoPreviewInfo")
        // Rear is the second of the two attachments, yet the preview must get index 0.
        assertEquals(0, Json.decodeFromString<PhotoDetailsForPreview>(Uri.decode(info)).index)
    }

    @Test
    fun aRequestsDealerWithoutAnAddressShowsItsCity() {
        // Dealer Bologna (D1) has a city and no address.
        standIns.backend.contact.opportunities["opp-bologna"] = StandIns.USER to buildJsonObject {
            // The notes are the text the request list shows and the test taps; the dealer is given
            // only by its code D1.
            put("opportunityId", "opp-bologna"); put("businessLine", "NEW CAR"); put("notes", "A test drive, please")
            put("dealer", "D1"); put("stageName", "New"); put("startDate", LocalDate.now().toString())
        }
        // Seeded before opening, so that the first load of the list includes this opportunity.
        openMyRequests()
        host.tap("A test drive, please")
        assertTrue("Bologna" in host.texts())
    }

    /**
     * Opens a picker by its text and then taps one option, which must be on screen once the field
     * is open.
     */
    private fun choose(field: String, option: String) {
        host.tap(field)
        host.tap(option)
    }

    @Test
    fun aCaseSentFromMyRequestsIsListedThereOnceBack() {
        openMyRequests()
        // The create button, an icon.
        compose.onNode(hasContentDescription("Leading button")).performClick()
        host.settle()
        choose("send_request_choose_type", "select_typology_first_option_title")
        choose("send_request_select_topic", "requests_filters_topic_warranty")
        // At this point the message field is the only node that can take text, so onNode finds
        // exactly one match.
        compose.onNode(hasSetTextAction()).performTextReplacement("The brakes squeal")
        choose("send_request_preferred_contact_method", "anna@example.com")
        host.tap("send_request_no_dealer_card_title")
        // Once the no-dealer card is open, the dealer search is the second text field; typing the
        // city narrows the list to the dealer tapped next.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Bologna")
        host.settle()
        host.tap("Dealer Bologna")
        // The only toggleable node, scrolled into view first because a click needs it on screen.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        host.tap("send_request_button_text")
        // The sheet that tells the case was sent opens its details; back twice is My requests.
        host.tap("ok_i_got_it")
        assertTrue("The brakes squeal" in host.texts())
        host.back()
        host.back()
        // The new case is listed together with the case the backend already held.
        assertTrue(host.texts().containsAll(listOf("requests_title", "The brakes squeal", "When is the next service due?")))
    }

    @Test
    fun dealersAreListedByTheirServicesAndTheOneSheChoseIsHers() {
        // The same start as openMyRequests, but it goes to the dealers entry instead of the
        // requests page.
        host.launch()
        host.logIn()
        host.activity.navController.navigate(Destination.ContactAndHelpRoutes.main.route)
        host.settle()
        host.tap("cnh_dealers_entry_point_title")
        host.tap("dealerships_filter_tab_service")
        // The services tab lists both dealers.
        assertTrue(host.texts().containsAll(listOf("DEALER MILANO", "DEALER MODENA")))
        // The first dealer's bookmark (the search field's icon comes first).
        host.tapIcon(2)
        // Opened again, her dealers are the backend's: the chosen one.
        host.back()
        host.tap("cnh_dealers_entry_point_title")
        assertTrue("DEALER MILANO" in host.texts())
        // MODENA missing shows that the reopened list holds the user's dealers rather than the
        // earlier filter's results.
        assertFalse("DEALER MODENA" in host.texts())
    }

    /**
     * Static, so that every per-test instance shares one backend; any edit a test makes to its
     * data stays for the tests that run after it.
     */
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
