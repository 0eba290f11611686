/*
 * Runs ValueYourLamboViewModel from Koin inside GarageRig, which seeds two dealers and two owned
 * cars for the signed-in user and serves the backend the repositories call. setUp registers the
 * module plus stubs for connectivity, preferences, an unused Beyond repository and currencies,
 * then blocks until the view model has finished its first load and picked a garage vehicle. Tests
 * call the view model's update methods in the screen order (dealer, form, summary), wait on the
 * main looper for results, and check both the view model's state and events and what the backend
 * stored or received.
 */
package com.dorrabex.qualaza.value_your_lambo

import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.currency.CurrencyRepositoryImpl
import com.dorrabex.qualaza.core.domain.currency.CurrencyRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.GarageRig
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.unused
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.value_your_lambo.data.di.valueYourLamboModule
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.qualaza.value_your_lambo.domain.repository.ValueYourLamboRepository
import com.dorrabex.qualaza.value_your_lambo.presentation.events.ValueYourLamboEvents
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * Asking a dealer for a valuation (routes valueYourLambo/dealers, form, summary, done): the view
 * model of valueYourLamboModule over its repository and data source, the dashboard, dealer and
 * garage repositories and the gateway stand-in. No car is connected, so the mileage is typed.
 */
@RunWith(RobolectricTestRunner::class)
class ValueYourLamboTest {

    /**
     * One rig per test instance, since JUnit builds a new instance for each test; tearDown closes
     * it, so seeded dealers and cars do not carry over.
     */
    private val rig = GarageRig()
    private lateinit var viewModel: ValueYourLamboViewModel
    /**
     * A getter, so every read sees the state flow's current value rather than a snapshot taken at
     * setup.
     */
    private val state get() = viewModel.valueYourLamboState.value

    @Before
    fun setUp() {
        rig.dealer("IT001_Sales", "Lamborghini Milano")
        rig.dealer("IT002_Sales", "Lamborghini Roma")
        // Each car goes both into the dashboards data, with its VIN and model, and into the garage
        // as an owned car whose ownership id is own- plus the VIN; the first VIN is the one the
        // view model picks, as the first test checks.
        listOf("ZHWEA1ZB0RLA00001" to "Revuelto", "ZPBUA1ZL0RLA00002" to "Urus SE").forEach { (vin, name) ->
            rig.standIn.dashboards.addCar("anna", buildJsonObject { put("vin", vin); put("modelType", "810"); put("modelTypeName", name); put("colorHex", "FF2A5C8A") })
            rig.car("anna", "owned", "own-$vin", vin)
        }
        rig.signIn("anna")
        rig.start(valueYourLamboModule, module {
            single {
                // ConnectivityRepository is a reflective proxy: getConnectedVehicleStateFlow
                // yields a flow holding null, meaning no connected car, and any other call fails
                // naming the method, so an unexpected use shows up at once.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, _ ->
                    if (method.name == "getConnectedVehicleStateFlow") MutableStateFlow<ConnectedVehicle?>(null) else error("unused ${method.name}")
                } as ConnectivityRepository
            }
            single<UserPreferencesRepository> { UserPreferencesRepositoryImpl(get()) }
            single { unused<BeyondRepository>() }
            // Registered by the app's own module (the program start): the currencies of assets/currencies.json.
            single<CurrencyRepository> { CurrencyRepositoryImpl(get()) }
        })
        viewModel = rig.koin.get()
        // Waiting for both conditions avoids racing the initial load; the tests read state.vin and
        // garageVehicle straight away.
        rig.awaitMain { !state.isInitialLoading && state.garageVehicle != null }
    }

    @After
    fun tearDown() = rig.close()

    /**
     * Fetches the dealer list on the IO dispatcher and takes the one with this id; a failed fetch
     * throws at the cast, and a missing or repeated id throws at single.
     */
    private fun dealer(id: String): DealerDetails = runBlocking {
        withContext(Dispatchers.IO) { (rig.koin.get<DealerRepository>().getAllDealers() as Result.Success).data.single { it.id == id } }
    }

    @Test
    fun aValuationRequestReachesTheChosenDealerAndIsListed() {
        assertEquals("ZHWEA1ZB0RLA00001", state.vin)
        assertEquals("own-ZHWEA1ZB0RLA00001", state.garageVehicle?.id)
        // Collects emitted events into a list, so later waits can poll its size.
        val events = rig.eventsOf(viewModel.events)

        // Dealers: the chosen dealer becomes the car's after-sales dealer.
        viewModel.updateSalesDealer(dealer("IT002_Sales"), null)
        // Waits until the backend's record of the car holds a preferred after-sales dealer, the
        // sign that updateSalesDealer reached it.
        rig.awaitMain { rig.standIn.dashboards.carOf("anna", "ZHWEA1ZB0RLA00001")?.get("preferredAfterSalesDealer") != null }
        // Form: price, currency and the mileage in kilometres.
        viewModel.updateDesiredPrice("245000")
        viewModel.updateCurrency(rig.koin.get<CurrencyRepository>().getAllCurrencies().single { it.code == "CHF" })
        viewModel.updateMileage("12500.9")
        // The fraction is dropped: 12500.9 gives 12500 km, and 12500 / 1.609344 ≈ 7767.1 gives
        // 7767 miles.
        assertEquals("12500" to "7767", state.mileageKm to state.mileageMiles)
        // Summary: sent.
        viewModel.sendSellRequest()
        rig.awaitMain { events.isNotEmpty() }
        assertEquals(listOf(ValueYourLamboEvents.OnSendSuccess), events)

        // getValue and single throw unless exactly one request was stored for this user.
        val sent = rig.standIn.garage.sellRequests.getValue("anna").single()
        assertEquals("IT002_Sales", sent.getValue("dealer").jsonObject.getValue("id").jsonPrimitive.content)
        assertEquals(listOf("245000", "CHF", "12500", "km"), listOf("desiredPrice", "desiredPriceCurrency", "odometer", "odometerUnit").map { sent.getValue(it).jsonPrimitive.content })

        // Done: the request as the done screen and the requests list show it.
        val done = viewModel.buildSellRequestForNavigation()
        // The navigation object carries the price as a Long and the odometer as an Int, with the
        // dealer chosen above.
        assertEquals(Triple(245000L, 12500, "Lamborghini Roma"), Triple(done.desiredPrice, done.odometer, done.dealer?.name))
        // The listing goes back through the repository and the backend rather than the view model,
        // so it checks what was persisted.
        val listed = runBlocking { withContext(Dispatchers.IO) { rig.koin.get<ValueYourLamboRepository>().getSellRequests() } }
        val request = (listed as Result.Success).data.single()
        assertEquals(RequestStatus.SENT, request.status)
        assertEquals(Triple("ZHWEA1ZB0RLA00001", "Revuelto", 245000L), Triple(request.vin, request.modelTypeName, request.desiredPrice))
        assertEquals("CHF", request.desiredPriceCurrency?.symbol)
    }

    @Test
    fun aRefusedDealerIsRolledBackAndARequestWithoutPriceFails() {
        val events = rig.eventsOf(viewModel.events)
        val before = state.salesDealer
        // A copy with an id the backend does not know, so the update is refused and the view model
        // must restore the previous dealer.
        viewModel.updateSalesDealer(dealer("IT001_Sales").copy(id = "IT099_Sales"), null)
        rig.awaitMain { events.isNotEmpty() }
        assertEquals(ValueYourLamboEvents.OnSalesDealerUpdateError, events[0])
        assertEquals(before, state.salesDealer)

        // Miles typed in imperial units are kept in kilometres too; text that is no number clears both.
        viewModel.updateMeasurementSystem(MeasurementSystem.IMPERIAL)
        viewModel.updateMileage("1000")
        // Imperial input is kept as typed in miles and converted: 1000 × 1.609344 ≈ 1609.3 gives
        // 1609 km.
        assertEquals("1609" to "1000", state.mileageKm to state.mileageMiles)
        viewModel.updateMileage("a lot")
        assertEquals("" to "", state.mileageKm to state.mileageMiles)

        // A known dealer this time, so the send can fail only for the missing price and the
        // mileage cleared above.
        viewModel.updateSalesDealer(dealer("IT001_Sales"), null)
        viewModel.sendSellRequest()
        // Waits for the second event, the first being the refused-dealer error.
        rig.awaitMain { events.size == 2 }
        assertEquals(ValueYourLamboEvents.OnSendError, events[1])
        assertTrue(rig.standIn.garage.sellRequests["anna"].isNullOrEmpty())
    }

    @Test
    fun aPriceThatIsNoWholeNumberIsNotSent() {
        val events = rig.eventsOf(viewModel.events)
        viewModel.updateSalesDealer(dealer("IT001_Sales"), null)
        viewModel.updateDesiredPrice("245000.50")
        viewModel.updateMileage("12500")
        viewModel.sendSellRequest()
        rig.awaitMain { events.isNotEmpty() }
        assertEquals(listOf(ValueYourLamboEvents.OnSendError), events)
        // Checks the log of received requests rather than the stored requests, so it proves no
        // POST to the value-your-lambo API was sent at all.
        assertTrue(rig.standIn.received.none { it.startsWith("POST /api/unica/value-your-lambo/") })
    }
}
