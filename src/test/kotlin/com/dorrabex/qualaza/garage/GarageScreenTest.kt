package com.dorrabex.qualaza.garage

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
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
import start.host.PAIRING_CODE
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The garage (route garage/ownerships) in the running app, signed in with the stand-ins' user:
 * the cars she owns on the first tab, the ones she saved on theirs; the demo cars of its settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GarageScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    @Test
    fun theGarageShowsTheOwnedCarsAndOnItsTabTheSavedOnes() {
        // The phone is online: its network has internet, which Robolectric's default network lacks.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        host.tap("sign_in")
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        // The owned car's card (its year's tag), and a tab for each list that holds cars.
        assertTrue(host.texts().containsAll(listOf("garage_tab_item_my_lambo", "garage_tab_item_saved", "2024")))
        assertFalse("garage_tab_item_on_order" in host.texts())
        host.tap("garage_tab_item_saved")
        // The two configurations she saved (their years' tags).
        assertTrue(host.texts().containsAll(listOf("2027", "2026")))
        assertFalse("2024" in host.texts())
        // One opens its detail.
        host.tap("2027")
        assertEquals(Destination.GarageRoutes.savedVehicleStatus.route, host.activity.navController.currentDestination?.route)
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("IDP_CONFIGURATION_TITLE", "idp_configuration_message")))
    }

    @Test
    fun herUnpairedCarIsPairedThroughADealerAndByTheCodeOfItsLink() {
        host.launch()
        host.logIn()
        // The home's first car, an MBB car, shows the code it pairs with.
        val code = standIns.vehicles.cars.getValue(StandIns.VIN).pairingCode
        assertTrue(host.texts().any { it.endsWith(code) })
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        // Her third car, not yet paired: its card offers to pair it, here through a dealer.
        host.tap("pairing_card_button")
        host.tap("paring_dealer_title")
        host.tap("send_to_dealer_choose_dealer_btn_title")
        host.type("dealer_searchbar_hint", "Bologna")
        host.tap("Dealer Bologna")
        host.tap("send_to_dealer_btn_send_request")
        assertTrue("DEALER_PAIRING_SUCCESS_TITLE" in host.texts().map { it.uppercase() })
        assertEquals(listOf(StandIns.UNPAIRED_VIN, "D1"), standIns.backend.garage.dealerPairingRequests.values.single().let { listOf(it.vin, it.dealerCode) })
        // The link of the QR code the car shows, with its own code, pairs it.
        host.newIntent("https://carmaker.example/app-unica/pairing/${StandIns.UNPAIRED_VIN}/$PAIRING_CODE")
        compose.waitUntil(30_000) { "PAIRING_SUCCESS_TITLE" in host.texts().map { it.uppercase() } }
        assertEquals("PAIRINGCOMPLETE", standIns.vehicles.cars.getValue(StandIns.UNPAIRED_VIN).pairingStatus)
        // The other tests find her first car on the home again.
        standIns.backend.dashboards.selected.remove(StandIns.USER)
    }

    @Test
    fun tappingAnotherOwnedCarMakesItTheCarTheHomeShows() {
        host.launch()
        host.logIn()
        assertTrue(StandIns.VIN in host.texts())
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        // The second owned car, the SDP one (its year's tag).
        host.tap("2025")
        // Back on the home, whose vehicle card shows the chosen car.
        assertTrue(StandIns.SDP_VIN in host.texts())
        assertFalse(StandIns.VIN in host.texts())
        // The home connects the chosen car: its trip experience lists the SDP car's services.
        host.tap("trip_experience")
        assertTrue("TELEMETRIES_CARD_TITLE" in host.texts())
    }

    @Test
    fun aCarAddedByItsVinWithAPhotoOfItsDocumentJoinsTheGarage() {
        host.launch()
        host.logIn()
        host.activity.navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        host.settle()
        // The add button, an icon.
        compose.onNode(hasContentDescription("Leading button")).performClick()
        host.settle()
        host.tap("add_vehicle_sheet_option_add_title")
        host.type("add_vehicle_vin_field_label", NEW_VIN)
        host.tap("add_vehicle_continue")
        // The phone's photo library answers with a picture of the registration.
        host.tap("add_vehicle_add_document_hint")
        host.tap("add_document_by_photo_library")
        host.tap("add_vehicle_start_ownership")
        compose.onNode(hasText("Today, ", substring = true)).performClick()
        host.tap("confirm")
        host.tap("add_vehicle_send_request")
        assertTrue("REQUEST_SENT_ADD_VEHICLE_TITLE" in host.texts())
        val request = standIns.backend.garage.ownershipRequests.single { it["vin"]?.jsonPrimitive?.content == NEW_VIN }
        assertEquals(LocalDate.now().toString(), request["ownershipStartDate"]?.jsonPrimitive?.content)
        // Back in the garage, the car waits in the section of the cars in review.
        host.tap("request_sent_add_vehicle_ok_button")
        assertTrue("GARAGE_PREVIOUS_SECTION_TITLE" in host.texts())
    }

    @Test
    fun backFromTheGarageAfterAFinishedRemovalDoesNotReopenTheRemoval() {
        host.launch()
        host.logIn()
        val navController = host.activity.navController
        navController.navigate(Destination.GarageRoutes.ownerships.route.replace("{garageTab}", "MY_LAMBO"))
        // The removal flow at its last screen, its request sent.
        navController.navigate(Destination.GarageRoutes.RemoveVehicle.graphRoot.route)
        navController.navigate(Destination.GarageRoutes.RemoveVehicle.removeVehicleSuccess.route)
        host.settle()
        host.tap("request_sent_add_vehicle_ok_button")
        host.back()
        assertEquals(Destination.GarageRoutes.ownerships.route, navController.currentDestination?.route)
    }

    @Test
    fun theGaragesSettingsListTheDemoCarsAndOneStartsItsDemo() {
        host.launch()
        host.logIn()
        host.tap("Home Icon")
        host.tap("Settings")
        host.tap("demo_experience_title")
        // The demo experience's introduction shows first.
        host.back()
        assertEquals(2, host.texts().count { it == "START_DEMO" })
        host.tap("start_demo#2")
        // Its vehicle information card, below its trip experience.
        host.swipe("up")
        assertTrue("VIN ZPBUA1ZL0RLA00102" in host.texts())
    }

    companion object {
        private const val NEW_VIN = "ZHWUA1ZD3PLA00003"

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
