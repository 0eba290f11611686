/*
 * Robolectric tests that build ControlsViewModel from Koin on a ConnectedCarRig. The dashboard and
 * marketplace repositories are proxies that answer from this test's fields. The dashboard field is
 * read on every getMyDashboardData call, so a test can swap it before controls() runs.
 * fetchMarketplaceTransactions records the VIN it was asked for and answers two orders. controls()
 * connects the car, then keeps the car-finder state collected on the rig's scope. Tests wait with
 * awaitMain, which moves the main looper until a condition holds.
 */
package com.dorrabex.qualaza.controls

import com.dorrabex.qualaza.controls.data.di.controlsModule
import com.dorrabex.qualaza.controls.domain.ControlsTab
import com.dorrabex.qualaza.controls.presentation.states.AlertRadiusSelection
import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.controls.presentation.view_models.ControlsViewModel
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.mbb.common.Coordinate

/**
 * The controls screen's view model as controlsModule builds it, on the connected car of the
 * vehicle stand-in: where the car is, the refresh of its services, and the tab and orders the
 * screen opens with. The dashboard and the marketplace come from their repositories' interfaces
 * here (their parts' data sources are not joined in these tests).
 */
@RunWith(RobolectricTestRunner::class)
class RemoteControlsTest {

    /**
     * A var read when the proxy's lambda runs. A test assigns a copy with another type before
     * calling controls() to change what the view model loads.
     */
    private var dashboard = MyDashboard(vin = ConnectedCarRig.VIN, buildCountry = "DE", type = DashboardType.DEFAULT)
    /**
     * Each fetch of transactions appends the VIN it was asked for, in call order.
     */
    private val ordersAsked = mutableListOf<String>()

    private val rig = ConnectedCarRig(controlsModule, module {
        single<DashboardRepository> {
            answering { name, _ ->
                when (name) {
                    "getMyDashboardData" -> flowOf(dashboard)
                    "getVehicleImages" -> emptyFlow<Nothing>()
                    else -> error("not used here: $name")
                }
            }
        }
        single<MarketplaceRepository> {
            answering { name, args ->
                when (name) {
                    "fetchMarketplaceTransactions" -> {
                        // The first argument is cast to String. The assertion below compares it
                        // with the rig's VIN.
                        ordersAsked += args[0] as String
                        // Two orders are enough for the screen state's transactions flag to turn
                        // true.
                        Result.Success(listOf(order("t1"), order("t2")))
                    }
                    else -> error("not used here: $name")
                }
            }
        }
        // Any call to the geolocation source throws with the method's name.
        single<GeolocationDataSource> { answering { name, _ -> error("not used here: $name") } }
    })

    @After
    fun tearDown() = rig.close()

    /**
     * The same proxy helper as in the screen test. A call without arguments gets an empty array,
     * and the lambda's result is the call's result.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty())
        } as T

    /**
     * A transaction with only its id set. Every other field is null or false, which is enough for
     * it to be listed.
     */
    private fun order(id: String) = MarketplaceTransaction(
        transactionId = id, productId = null, productName = null, productCode = null, productImg = null,
        productTitle = null, productSubtitle = null, productDescription = null, status = null,
        activationDate = null, expirationDate = null, price = null, services = null, isNew = false,
        currencyCode = null, relatedTransactions = null, validityYears = null,
    )

    /**
     * The car connects before the view model is resolved, so the repository already holds the
     * vehicle. The collector runs on the main dispatcher so that carFinderServiceState keeps
     * updating, until close cancels the rig's scope.
     */
    private fun controls(): ControlsViewModel {
        rig.connect()
        return rig.koin.get<ControlsViewModel>().also { model ->
            // The states follow the car while someone watches them, as the screen does.
            rig.scope.launch(Dispatchers.Main) { model.carFinderServiceState.collect {} }
        }
    }

    @Test
    fun theControlsShowTheCarWhereItIsAndItsOrders() {
        // Set on the car as integers. The same two values must come back unchanged in the
        // Coordinate the view model exposes.
        rig.car.latitude = 45_123_456
        rig.car.longitude = 11_654_321
        val controls = controls()

        // Both the position and the orders arrive asynchronously, so the test waits for both
        // before asserting.
        rig.awaitMain { controls.carFinderServiceState.value.vehiclePosition != null && controls.controlsScreenState.value.transactions }

        assertEquals(Coordinate(45_123_456, 11_654_321), controls.carFinderServiceState.value.vehiclePosition)
        assertEquals(ControlsTab.OVERVIEW, controls.controlsScreenState.value.selectedTab)
        assertFalse(controls.controlsScreenState.value.isCurrentVehiclePast)
        // Orders are fetched exactly once, and only for the dashboard's VIN.
        assertEquals(listOf(ConnectedCarRig.VIN), ordersAsked)

        // A refresh asks the car again for its services (tracking among them) while the screen loads.
        fun trackingAsked() = rig.cars.received.count { "vts/fal/v1" in it.toString() }
        // Counts the requests the car backend received whose text contains that path. Only an
        // increase after refresh matters, not the total.
        val before = trackingAsked()
        controls.refresh()
        // This is checked before the looper runs, so refresh must set loading at once.
        assertTrue(controls.controlsScreenState.value.isLoading)
        rig.awaitMain { trackingAsked() > before && !controls.controlsScreenState.value.isLoading }
    }

    @Test
    fun aPastCarOpensOnTheVirtualManual() {
        // A PREVIOUS dashboard marks the car as past. The view model then selects the virtual
        // manual tab instead of OVERVIEW.
        dashboard = dashboard.copy(type = DashboardType.PREVIOUS)
        val controls = controls()

        rig.awaitMain { controls.controlsScreenState.value.isCurrentVehiclePast }

        assertEquals(ControlsTab.VIRTUAL_MANUAL, controls.controlsScreenState.value.selectedTab)
        assertTrue(controls.controlsScreenState.value.isCurrentVehiclePast)
    }

    @Test
    fun anEmptiedCustomRadiusLeavesTheRadiusUnchosen() {
        val controls = controls()
        // Switching to a custom radius first makes the custom value decide whether a radius counts
        // as selected.
        controls.updateAlerts(controls.alertsState.value.alerts.copy(radiusSelection = AlertRadiusSelection.CUSTOM))

        // In kilometres, kept in metres and shown back in kilometres.
        controls.updateCustomValue(AlertType.RADIUS, "2.5", Precision.MEDIUM)
        // For example, "2.5" entered at MEDIUM precision is kept as 2500 m and read back as "2.5".
        assertEquals("2.5", controls.alertsState.value.getCustomValue(AlertType.RADIUS))
        assertTrue(controls.alertsState.value.hasSelection(AlertType.RADIUS))

        // The field emptied: no radius (not one of 0 m), and the step is not done.
        controls.updateCustomValue(AlertType.RADIUS, "", Precision.MEDIUM)
        // An empty field clears the value to null instead of parsing it as 0, so hasSelection
        // turns false.
        assertNull(controls.alertsState.value.getCustomValue(AlertType.RADIUS))
        assertFalse(controls.alertsState.value.hasSelection(AlertType.RADIUS))
    }
}
