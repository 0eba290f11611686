/*
 * Drives PairingViewModel from pairingModule against a GarageRig. setUp seeds two cars for one
 * user, maps one pairing code to each car's VIN, registers one dealer, signs in and starts Koin,
 * supplying two repositories as JDK proxies. It then fetches the dashboard and waits until the
 * view model's dealer state holds the first VIN, so every test starts with that car loaded. Each
 * test collects a view-model event flow through rig.eventsOf. It checks the emitted events
 * together with what the garage recorded in pairedTo and dealerPairingRequests.
 */
package com.dorrabex.qualaza.pairing

import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.GarageRig
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.pairing.data.di.pairingModule
import com.dorrabex.qualaza.pairing.presentation.events.DealerPairingEvents
import com.dorrabex.qualaza.pairing.presentation.events.ManualPairingEvents
import com.dorrabex.qualaza.pairing.presentation.events.QrPairingEvents
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Pairing the dashboard's car to the account (route pairing/pairingInformationScreen and the QR,
 * manual and dealer screens after it): PairingViewModel of pairingModule over the dashboard and
 * dealer repositories and the gateway stand-in. The car's own side (that the pairing completed)
 * is the vehicle's and not asked here.
 */
@RunWith(RobolectricTestRunner::class)
class PairingViewModelTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own rig, which tearDown closes.
     */
    private val rig = GarageRig()
    /**
     * Assigned in setUp only after rig.start, because the Koin graph does not exist before that.
     */
    private lateinit var viewModel: PairingViewModel

    @Before
    fun setUp() {
        // Both cars belong to the same user; the wait at the end of setUp shows the first one
        // becomes the dashboard's car.
        listOf("ZHWEA1ZB0RLA00001" to "Revuelto", "ZPBUA1ZL0RLA00002" to "Urus SE").forEach { (vin, name) ->
            rig.standIn.dashboards.addCar("anna", buildJsonObject { put("vin", vin); put("modelType", "810"); put("modelTypeName", name); put("colorHex", "FF2A5C8A") })
        }
        // Code C-7733 pairs the first car (the dashboard's) and C-4821 the second; the tests
        // depend on this split.
        rig.standIn.garage.pairingCodes["C-7733"] = "ZHWEA1ZB0RLA00001"
        rig.standIn.garage.pairingCodes["C-4821"] = "ZPBUA1ZL0RLA00002"
        // This is the only dealer, so the dealer test's getAllDealers().single() finds exactly
        // this one.
        rig.dealer("IT002_Service", "Lamborghini Roma Service")
        // Signs in before the dashboard fetch below, because the cars were added for this user.
        rig.signIn("anna")
        // pairingModule plus an extra module that supplies ConnectivityRepository and
        // DynamicLegalDocumentsRepository as JDK dynamic proxies.
        rig.start(pairingModule, module {
            single {
                // Only getConnectedVehicleStateFlow is answered, with a flow holding null (no
                // connected vehicle); any other call throws with the method's name, so an
                // unexpected use fails the test.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, _ ->
                    if (method.name == "getConnectedVehicleStateFlow") MutableStateFlow<ConnectedVehicle?>(null) else error("unused ${method.name}")
                } as ConnectivityRepository
            }
            // The pairing video and image of each model: none published.
            single {
                // Every method, whatever its name, returns Result.Success(null).
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DynamicLegalDocumentsRepository::class.java)) { _, _, _ ->
                    Result.Success(null)
                } as DynamicLegalDocumentsRepository
            }
        })
        // Resolved from the rig's Koin after start.
        viewModel = rig.koin.get()
        // The pairing screens show the dashboard's car.
        runBlocking { withContext(Dispatchers.IO) { rig.koin.get<DashboardRepository>().fetchMyDashboardData() } }
        // Polls the main looper until the fetched car reaches the dealer state; without this wait,
        // tests could read an empty screen state.
        rig.awaitMain { viewModel.dealerPairingScreenState.value.vin == "ZHWEA1ZB0RLA00001" }
    }

    /**
     * Closes the rig that the field created.
     */
    @After
    fun tearDown() = rig.close()

    /** The device's network reaches the internet (Robolectric's default network does not say so). */
    private fun online() {
        // Uses the Robolectric application's ConnectivityManager; the !! turns a missing service
        // into an immediate failure.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Builds capabilities that contain only NET_CAPABILITY_INTERNET.
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Attaches them to the active network. The first QR test shows the view model reports
        // NoInternetAvailable until this is done.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Four scans in order: offline; another car's code; the right code with an extra path segment;
     * then the same code again after it has been used.
     */
    @Test
    fun theQrCodeOfTheDashboardsCarPairsItOnceAndACodeOfAnotherCarIsRejected() {
        // Events are appended as they arrive, so each step waits for the list to reach its next
        // size.
        val events = rig.eventsOf(viewModel.qrPairingEvents)
        // Still offline: the only effect is the NoInternetAvailable event.
        viewModel.handleQrCodeContent("https://connect.example/app-unica/pairing/ZHWEA1ZB0RLA00001/C-7733")
        rig.awaitMain { events.size == 1 }
        assertEquals(QrPairingEvents.NoInternetAvailable, events[0])

        online()
        // A valid code, but for the second car. The event carries no error code (unlike the
        // used-up case below), and nothing is paired.
        viewModel.handleQrCodeContent("https://connect.example/app-unica/pairing/ZPBUA1ZL0RLA00002/C-4821")
        rig.awaitMain { events.size == 2 }
        assertEquals(QrPairingEvents.PairingCodeVerificationFailed(null), events[1])
        assertTrue(rig.standIn.garage.pairedTo.isEmpty())

        // The trailing segment does not stop the pairing: the VIN and code segments are what is
        // used.
        viewModel.handleQrCodeContent("https://connect.example/app-unica/pairing/ZHWEA1ZB0RLA00001/C-7733/extra")
        // Waits on the garage rather than on events, because an accepted code emits no event (the
        // count stays at 2).
        rig.awaitMain { rig.standIn.garage.pairedTo.isNotEmpty() }
        assertEquals(mapOf("ZHWEA1ZB0RLA00001" to "anna"), rig.standIn.garage.pairedTo.toMap())
        // Accepted: the screen waits for the car to report the pairing.
        assertTrue(viewModel.qrPairingScreenState.value.isVerifyingCode)
        assertEquals(2, events.size)

        // The code is used up: the gateway's error code reaches the screen.
        viewModel.handleQrCodeContent("https://connect.example/app-unica/pairing/ZHWEA1ZB0RLA00001/C-7733")
        // The third event is the failure; the error string in it is the gateway's own code.
        rig.awaitMain { events.size == 3 }
        assertEquals(QrPairingEvents.PairingCodeVerificationFailed("qr_code_not_valid"), events[2])
        // A refused code also clears the verifying flag that the accepted one had set.
        assertTrue(!viewModel.qrPairingScreenState.value.isVerifyingCode)
    }

    /**
     * A deep link carries only a code, so nothing is compared with the dashboard's car here.
     */
    @Test
    fun aCodeFromTheManualScreensLinkIsVerifiedOnce() {
        online()
        val events = rig.eventsOf(viewModel.manualPairingEvents)
        // The second car's code comes first, then the first car's code.
        viewModel.handlePairingFromDeepLink("C-4821")
        viewModel.handlePairingFromDeepLink("C-7733")
        // Waits for both the pairing and the event, since they can arrive in either order.
        rig.awaitMain { rig.standIn.garage.pairedTo.isNotEmpty() && events.isNotEmpty() }
        assertEquals(listOf<ManualPairingEvents>(ManualPairingEvents.DeepLinkQrPairingStarted), events)
        // Only the first link's car is paired, and only one started event was emitted, so the
        // second call led to no further pairing.
        assertEquals(mapOf("ZPBUA1ZL0RLA00002" to "anna"), rig.standIn.garage.pairedTo.toMap())
    }

    /**
     * Runs without online(), so this request does not depend on the internet check that the QR
     * path uses.
     */
    @Test
    fun aDealerIsAskedToPairTheCarAndAnUnknownDealerFails() {
        val events = rig.eventsOf(viewModel.dealerPairingEventChannel)
        // Fetched on Dispatchers.IO inside runBlocking; single() fails unless exactly one dealer
        // comes back.
        val dealer = runBlocking { withContext(Dispatchers.IO) { (rig.koin.get<DealerRepository>().getAllDealers() as Result.Success).data.single() } }
        viewModel.updateDealerPairingDealer(dealer)
        viewModel.updateDealerPairingMessage("Any morning next week")
        // A snapshot of the state after both updates; the request below is sent from this
        // snapshot's values.
        val state = viewModel.dealerPairingScreenState.value
        assertEquals("Revuelto", state.modelTypeName)
        viewModel.sendDealerPairingRequest(state.vin, state.message, state.dealer?.dealerCode)
        // Waits for the loading flag to drop as well, so the second request does not overlap the
        // first.
        rig.awaitMain { events.size == 1 && !viewModel.dealerPairingScreenState.value.isLoading }
        assertEquals(DealerPairingEvents.RequestSentSuccessfully, events[0])
        // single() checks that exactly one request was stored.
        val request = rig.standIn.garage.dealerPairingRequests.values.single()
        // The stored dealer code is C-IT002_Service, the code the fetched dealer carried into the
        // state.
        assertEquals(listOf("ZHWEA1ZB0RLA00001", "C-IT002_Service", "Any morning next week"), listOf(request.vin, request.dealerCode, request.message))

        // An unknown dealer code with no message is answered with RequestFailed.
        viewModel.sendDealerPairingRequest(state.vin, null, "C-XX999")
        rig.awaitMain { events.size == 2 }
        assertEquals(DealerPairingEvents.RequestFailed, events[1])
        // No request with the unknown code was stored.
        assertNull(rig.standIn.garage.dealerPairingRequests.values.singleOrNull { it.dealerCode == "C-XX999" })
    }
}
