package com.dorrabex.qualaza.beyond

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.core.navigation.Destination
import java.util.Date
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The beyond tab (BeyondScreen, the graph's start) in the running app, signed in with the
 * stand-ins' user: its sections' tabs show the seeded news and events of the content stand-in; for
 * you's event card shows its dates and opens the event; your
 * next's car line card opens its models, a model its page, whose CMS section requests accessories;
 * the pre-owned cars near the phone, one requested from its dealer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeyondTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    @Test
    fun theBeyondTabShowsTheNewsAndTheEventsOnTheirTabs() {
        // The phone is online: its network has internet, which Robolectric's default network lacks.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        host.tap("sign_in")
        host.activity.navController.navigate(Destination.BeyondRoutes.graphRoot.route)
        host.settle()
        assertEquals(Destination.BeyondRoutes.beyondScreen.route, host.activity.navController.currentDestination?.route)
        host.tap("beyond_tab_news")
        assertTrue("A NEW COLOUR FOR THE SEASON" in host.texts())
        host.tap("beyond_tab_events")
        assertFalse("A NEW COLOUR FOR THE SEASON" in host.texts())
    }

    @Test
    fun theForYouEventCardShowsItsDatesAndOpensTheEvent() {
        host.launch().logIn()
        host.tapTab(1)
        host.swipe("left")
        val event = standIns.backend.content.page("events", "event-1")!!
        // The card writes its overline in capitals (an event that ends the next day reads "FROM ... TO ...").
        assertTrue(beyondFormatDateInterval(Date.from(event.start), Date.from(event.finish))!!.uppercase() in host.texts())
        host.tap(event.title)
        assertEquals(Destination.BeyondRoutes.dynamicEventsScreen.route, route)
    }

    private val route get() = host.activity.navController.currentDestination?.route

    /** The request the backend received last (an opportunity), by field. */
    private fun lastRequest(field: String) = standIns.backend.content.opportunities.last().second[field]?.jsonPrimitive?.content

    private fun yourNext() {
        host.launch().logIn()
        host.tapTab(1)
        host.tap("beyond_tab_your_next")
    }

    @Test
    fun aCarLineCardOpensItsModelsWhosePageRequestsAccessoriesFromADealer() {
        yourNext()
        host.tap("Revuelto")
        host.tap("beyond_explore_the_model")
        assertEquals(Destination.BeyondRoutes.modelDetail.route, route)

        host.tap("Request accessories")
        host.tap("beyond_chose_sales_accessories")
        host.tap("Carbon mirrors")
        host.tap("confirm")
        // The dealer field, without a label until one is chosen; its sheet lists the dealers found.
        host.tapIcon(4)
        host.type("dealer_searchbar_hint", "Bologna")
        host.tap("Dealer Bologna")
        host.tap("choose_contact_method_placeholder")
        host.tap(StandIns.EMAIL)
        host.tap("send_to_dealer")
        assertEquals(listOf("Carbon mirrors", "D1"), listOf(lastRequest("itemName"), lastRequest("dealerId")))
    }

    @Test
    fun thePreOwnedCarsNearThePhoneListAndOneIsRequestedFromItsDealer() {
        yourNext()
        host.tap("use_my_location")
        assertTrue(host.texts().containsAll(listOf("HURACAN EVO", "DEALER BOLOGNA")))
        host.tap("contact_dealer")
        host.tap("choose_contact_method_placeholder")
        host.tap(StandIns.EMAIL)
        host.tap("send_to_dealer_btn_send_request")
        assertEquals(listOf("PREOWNED CAR", "ZHWUF3ZF1MLA00101", "D1"), listOf("businessLine", "vin", "dealerId").map(::lastRequest))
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
