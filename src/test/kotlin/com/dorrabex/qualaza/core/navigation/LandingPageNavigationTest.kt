/*
 * Drives navigateToLandingPage on a real NavController whose graph holds only the app's routes as
 * bare screens, so no composables are needed. Each call takes a landing-page name plus optional
 * vin, serviceId, title, contentId, notificationId and vehicle-connected flag. The checks read the
 * current route and the back-stack entry's string arguments. Calls within one test build on one
 * another, because a landing page that matches nothing leaves the previous destination current.
 */
package com.dorrabex.qualaza.core.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import androidx.navigation.get
import com.dorrabex.qualaza.core.navigation.Destination.AuthenticatedRoutes
import com.dorrabex.qualaza.core.navigation.Destination.ContactAndHelpRoutes
import com.dorrabex.qualaza.core.navigation.Destination.MarketplaceRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** navigateToLandingPage: where a notification's or link's landing page takes the app. */
@RunWith(RobolectricTestRunner::class)
class LandingPageNavigationTest {

    /** Plain screens, so the graph holds the app's routes without their composables. */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        /**
         * Each route becomes a plain NavDestination owned by this navigator.
         */
        override fun createDestination() = NavDestination(this)
    }

    /**
     * The navigator is added to the provider before the graph is built, because the builder below
     * looks it up there.
     */
    private val nav = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(ScreenNavigator())
        // The extra start route gives the graph a neutral start destination, so a call that goes
        // nowhere shows up as current still being start.
        val routes = listOf(
            AuthenticatedRoutes.graphRoot, AuthenticatedRoutes.homePage, AuthenticatedRoutes.vtsStatus,
            Destination.CarHistoryRoutes.graphRoot, MarketplaceRoutes.graphRoot, MarketplaceRoutes.marketplaceDetailScreen,
            ContactAndHelpRoutes.supportCaseDetails,
        ).map { it.route } + "start"
        graph = createGraph(startDestination = "start") {
            // Route templates with placeholders become destination arguments, which arg reads back
            // from the current entry.
            routes.forEach { destination(NavDestinationBuilder(provider[ScreenNavigator::class], it)) }
        }
    }

    private val current get() = nav.currentDestination?.route
    /**
     * Arguments are read as strings, so the opportunity flag comes back as the text true.
     */
    private fun arg(name: String) = nav.currentBackStackEntry?.arguments?.getString(name)

    @Test
    fun landingPageIsMatchedWhateverItsCaseOrSeparatorsAndAnUnknownOneStaysPut() {
        // Mixed case, an underscore and a hyphen still match the car-history graph; the unknown
        // name after it leaves that route in place.
        nav.navigateToLandingPage("After_Sales-Timeline")
        assertEquals(Destination.CarHistoryRoutes.graphRoot.route, current)
        nav.navigateToLandingPage("nowhere")
        assertEquals(Destination.CarHistoryRoutes.graphRoot.route, current)
    }

    @Test
    fun vinServiceAndTheftTitleOverrideTheLandingPage() {
        // These parameters win over the marketplace name: an empty vin leads to the authenticated
        // root, a service id to the home page, and a theft-alarm title to the home page too.
        nav.navigateToLandingPage("marketplace", vin = "")
        assertEquals(AuthenticatedRoutes.graphRoot.route, current)
        nav.navigateToLandingPage("marketplace", serviceId = "dwap")
        assertEquals(AuthenticatedRoutes.homePage.route, current)
        nav.navigateToLandingPage("marketplace", vin = "ZHW1")
        nav.navigateToLandingPage("marketplace", title = "Theft alarm")
        assertEquals(AuthenticatedRoutes.homePage.route, current)
    }

    @Test
    fun marketplaceOpensTheListingAfterTheLastBarOrTheShopWithoutOne() {
        // Only the text after the bar becomes the listing id; with no contentId the name, in any
        // case, opens the marketplace root.
        nav.navigateToLandingPage("marketplace", contentId = "order|L-42")
        assertEquals(MarketplaceRoutes.marketplaceDetailScreen.route, current)
        assertEquals("L-42", arg(NavArgument.ID.argument))
        nav.navigateToLandingPage("Marketplace")
        assertEquals(MarketplaceRoutes.graphRoot.route, current)
    }

    @Test
    fun vtsNeedsAConnectedVehicleAndAnOpportunityNeedsAnId() {
        // vts without a connected vehicle and opportunity without a notification id both leave the
        // start destination current.
        nav.navigateToLandingPage("vts")
        nav.navigateToLandingPage("opportunity")
        assertEquals("start", current)
        nav.navigateToLandingPage("vts", isVehicleConnected = true)
        assertEquals(AuthenticatedRoutes.vtsStatus.route, current)
        nav.navigateToLandingPage("opportunity", notificationId = "CASE-7")
        assertEquals(ContactAndHelpRoutes.supportCaseDetails.route, current)
        assertEquals("CASE-7", arg(ContactAndHelpRoutes.SUPPORT_CASE_DETAILS_ARGUMENT_NAME))
        assertEquals("true", arg(ContactAndHelpRoutes.IS_OPPORTUNITY_REQUEST_ARG))
    }
}
