/*
 * Each test starts its own VehicleBackendStandIn with one car and the user whose token the rig
 * hands out. It then builds a CarFinderRig on that backend, with the phone's position and an
 * exact-match table of geocoder addresses. finder() connects the car over ODP before it builds the
 * view model, and rig.awaitMain pumps the main looper until the view model's state settles. One
 * test reads a parked car and follows the route button into a chooser; the other clears the car's
 * coordinates and checks the fallback to the phone.
 */
package com.dorrabex.qualaza.car_finder

import android.content.Intent
import android.location.Location
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.APP_TOKEN
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.VIN
import com.dorrabex.qualaza.car_finder.CarFinderRig.Companion.dashboard
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.presentation.car_finder_screen.CarFinderScreenRoot
import com.dorrabex.qualaza.car_finder.presentation.car_finder_screen.CarFinderViewModel
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderInfo
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vehicle.standin.VehicleBackendStandIn

/**
 * Finding the parked car: the car finder screen and CarFinderViewModel on the connected car's
 * CAR_FINDER service, which reads the parking position from the vehicle stand-in through the
 * SDK's car finder service; the route button opens the position in a maps app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
class CarFinderScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh backend and car.
     * The user is registered under APP_TOKEN, the token that the rig's AccessTokenRepository
     * returns.
     */
    private val cars = VehicleBackendStandIn().start()
    private val car = cars.addCar(VIN, "anna").also { cars.addUser(APP_TOKEN, "anna", "1234") }
    /**
     * Both positions are also keys of the rig's address table, and Phone finds an address only by
     * exact LatLng equality. So the car's reported position must equal parked exactly for its
     * address to resolve.
     */
    private val parked = LatLng(45.65, 11.1)
    private val phone = LatLng(44.4949, 11.3426)
    private lateinit var rig: CarFinderRig

    @Before
    fun setUp() {
        rig = CarFinderRig(
            cars.url, dashboard("ODP"), phoneAt = phone,
            addresses = mapOf(parked to "Via Modena 12, Sant'Agata Bolognese", phone to "Piazza Maggiore 1, Bologna"),
        )
        // When a wait times out, its failure message carries the requests the backend received.
        rig.diagnose = { cars.received }
    }

    @After
    fun tearDown() {
        // The rig closes first: it clears the connected vehicle's services and stops Koin while
        // the backend it points at is still running.
        rig.close()
        cars.close()
    }

    /** The car finder as the route opens it, once the car is connected. */
    private fun finder(): CarFinderViewModel {
        // runBlocking holds until the ODP connection call returns, so the view model is built only
        // afterwards; its three constructor arguments are resolved by type from the rig's Koin
        // graph.
        runBlocking { rig.get<ConnectivityRepository>().connectVehicle(ConnectorType.ODP, VIN, CarModel.REVUELTO, "2024") }
        return CarFinderViewModel(rig.get(), rig.get(), rig.get())
    }

    @Test
    fun theParkedCarShowsOnTheMapWithItsAddressAndTheRouteOpensAMapsApp() {
        val viewModel = finder()
        // Waits until loading has ended and both a distance and a non-empty address are present,
        // since the assertions below read all of them.
        rig.awaitMain { viewModel.carFinderState.value.run { !isLoading && distance != null && !address.isNullOrEmpty() } }

        // The expected distance comes from Android's Location.distanceBetween, which writes metres
        // into the first slot of the array; the comparison below allows one metre of difference.
        val metres = FloatArray(1).also { Location.distanceBetween(phone.latitude, phone.longitude, parked.latitude, parked.longitude, it) }[0]
        with(viewModel.carFinderState.value) {
            assertEquals(parked, markerConfiguration.position)
            assertTrue(markerConfiguration.isVisible)
            assertEquals("Via Modena 12, Sant'Agata Bolognese", address)
            assertEquals(metres, distance!!.value, 1f)
            assertEquals(LamboMapStyle.ENABLED, mapConfiguration.style)
            assertFalse(mapConfiguration.gestureEnabled)
        }
        assertEquals(CarFinderInfo(LatLngSerializable(45.65, 11.1), "Via Modena 12, Sant'Agata Bolognese"), viewModel.carFinderInfo)

        compose.setContent { CarFinderScreenRoot(viewModel, {}, {}, {}, {}) }
        compose.onNodeWithText("Via Modena 12, Sant'Agata Bolognese").assertIsDisplayed()
        // The route button: the lowest clickable without text (back and menu sit at the top).
        val route = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { SemanticsProperties.Text !in it.config }
            .maxBy { it.boundsInRoot.top }
        // The route button has no text to find it by, so it is matched by the semantics id picked
        // above.
        compose.onNode(SemanticsMatcher("route button") { it.id == route.id }).performClick()

        // Robolectric records the activities the app starts; the click yields a chooser that wraps
        // a geo: VIEW intent for the car's coordinates.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val maps = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals("geo:45.65,11.1?q=45.65,11.1(Destination)", maps.dataString)
    }

    @Test
    fun aCarOnTheMoveHasNoMarkerAndTripsStartFromThePhone() {
        // Without coordinates the backend answers the position request with 204, which the first
        // wait below looks for in its request log.
        car.latitude = null
        car.longitude = null
        val viewModel = finder()
        rig.awaitMain { cars.received.any { it.endsWith("/position -> 204") } }
        // The second wait ends once loading is over and carFinderInfo has an address, which here
        // is the phone's.
        rig.awaitMain { !viewModel.carFinderState.value.isLoading && viewModel.carFinderInfo.currentVehicleLocationAddress.isNotEmpty() }

        with(viewModel.carFinderState.value) {
            assertEquals("", address)
            assertEquals(null, distance)
            // With no car position the marker stays at defaultMapPosition and hidden, the map
            // style is DISABLED and gestures are on.
            assertEquals(defaultMapPosition, markerConfiguration.position)
            assertFalse(markerConfiguration.isVisible)
            assertEquals(LamboMapStyle.DISABLED, mapConfiguration.style)
            assertTrue(mapConfiguration.gestureEnabled)
        }
        // carFinderInfo falls back to the phone's position and its geocoded address, so trips
        // planned from here start at the phone.
        assertEquals(CarFinderInfo(LatLngSerializable(phone.latitude, phone.longitude), "Piazza Maggiore 1, Bologna"), viewModel.carFinderInfo)
    }
}
