/*
 * Robolectric Compose tests that render ControlsScreenRoot on a ConnectedCarRig and check which
 * cards and badges show and which navigation callbacks fire. The rig's Koin graph adds
 * controlsModule plus proxy-backed repositories. JUnit makes a new test instance for each test, so
 * each test gets a fresh rig: Koin and the car backend start before setUp. tearDown waits for
 * analytics dispatches and then closes the rig. showControls turns every navigation callback into
 * a label appended to a list, so a test asserts the screens reached, in click order, by comparing
 * that list. Texts are found through translation keys, and card titles are matched in upper case.
 */
package com.dorrabex.qualaza.controls

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.controls.data.di.controlsModule
import com.dorrabex.qualaza.controls.presentation.ControlsScreenRoot
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The controls tab of the authenticated graph (ControlsScreenRoot) on the connected car of the
 * vehicle stand-in: the paired car's overview offers its remote services, each leading to its
 * screen, also when controls open before the car connects; a car whose role is not enabled offers
 * none, only a request to customer care.
 */
@RunWith(RobolectricTestRunner::class)
class ControlsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Each interface bound here gets a proxy from answering. A method that a lambda does not
     * handle throws with its own name, so any unexpected call fails the test with that name in the
     * message.
     */
    private val rig = ConnectedCarRig(controlsModule, module {
        single<DashboardRepository> {
            // getMyDashboardData emits one dashboard for the rig's VIN, which ties the overview to
            // the car that connect links. getVehicleImages completes without emitting.
            answering { name, _ ->
                when (name) {
                    "getMyDashboardData" -> flowOf(MyDashboard(vin = ConnectedCarRig.VIN, buildCountry = "DE", type = DashboardType.DEFAULT))
                    "getVehicleImages" -> emptyFlow<Nothing>()
                    else -> error("not used here: $name")
                }
            }
        }
        // Every marketplace method answers an empty success, whatever its name or arguments.
        single<MarketplaceRepository> { answering { _, _ -> Result.Success(emptyList<Nothing>()) } }
        // Any call to these four throws with the method's name.
        single<GeolocationDataSource> { answering { name, _ -> error("not used here: $name") } }
        single<UserRepository> { answering { name, _ -> error("not used here: $name") } }
        single<VTSServiceRepository> { answering { name, _ -> error("not used here: $name") } }
        single<CountryRepository> { answering { name, _ -> error("not used here: $name") } }
        // What the analytics events read of the signed-in user and the dashboard: nothing cached.
        single<MyDashboardLocalDatasource> { answering { _, _ -> flowOf(null) } }
        single<UserLocalDataSource> { answering { _, _ -> flowOf(null) } }
    })

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The default FirebaseApp may exist already in this process. Initializing it a second time
        // throws, so it is created only when none is registered.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
    }

    @After
    fun tearDown() {
        // Analytics dispatches sent during the test are awaited first, while Koin and the local
        // data sources they read are still running. Closing the rig then stops Koin.
        awaitAnalyticsDispatches()
        rig.close()
    }

    /**
     * Builds a JDK dynamic proxy for interface T (Proxy rejects a class). Each call on it,
     * toString and equals included, passes the method name and its arguments to answer. A call
     * without arguments reaches the handler with null, which becomes an empty array. The returned
     * value is the call's result, so it must fit the method's return type.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty())
        } as T

    /**
     * Translates a key at run time, so assertions follow the loaded translations rather than fixed
     * English.
     */
    private fun text(key: String) = TranslationProvider.translateString(key)

    /**
     * Composes the screen with view models resolved from the rig's Koin when setContent runs. The
     * returned list is the one every callback appends to, so clicks made later show up in it. A
     * compose rule allows one setContent, so call this once per test.
     */
    private fun showControls(): MutableList<String> {
        val went = mutableListOf<String>()
        compose.setContent {
            ControlsScreenRoot(
                viewModel = rig.koin.get(),
                vtsViewModel = rig.koin.get(),
                onBackClick = { went += "back" },
                onNavigateToVTSStatus = { went += "tracking status" },
                onNavigateToVtsFirstActivation = { went += "tracking activation" },
                onNavigateToAlertsMap = { went += "alerts" },
                onNavigateToRoutine = { went += "routines" },
                onNavigateToRemoteClima = { went += "clima" },
                onNavigateToBatteryDetails = { went += "battery" },
                onNavigateToRemoteCharging = { went += "charging" },
                onNavigateToPilopaStart = { went += "park assist tutorial" },
                onNavigateToPilopaService = { went += "park assist" },
                onNavigateToPinSettings = { went += "pin" },
                onNavigateToDeactivation = { went += "disconnect" },
                onNavigateToPhoto360 = { went += "360 $it" },
                onNavigateToManualDetail = { went += "manual $it" },
                onNavigateToSmartGuideDetail = { went += "guide $it" },
                onNavigateToManualsSearch = { went += "manuals search" },
                onNavigateToAvailableServices = { went += "services" },
                onNavigateToMarketplace = { went += "marketplace" },
                onNavigateToContactAndHelp = { went += "help" },
                onNavigateToTermsAndConditions = { went += "terms" },
                onNavigateToSendRequest = { went += "request" },
                onNavigateToVtsPending = { went += "tracking pending" },
            )
        }
        return went
    }

    /**
     * Polls the semantics tree for up to ten seconds until a node holds exactly this text, and
     * throws a timeout otherwise. Unlike rig.awaitMain, it does not move the main looper's clock.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun thePairedCarOffersItsRemoteServicesAndEachLeadsToItsScreen() {
        // The stand-in's operation list gives the primary user an enabled role: the car is paired.
        val car = rig.connect()
        // connect returns once the repository holds the vehicle. Pairing is then awaited on the
        // main looper, so the screen first composes with the car already paired.
        rig.awaitMain { car.isPaired }
        val went = showControls()
        // The card titles are shown in capitals.
        val routines = text("routines_card_title").uppercase()
        // Once the routines card title shows, the paired overview has drawn. A zero count of the
        // badge then means that no card is marked as not connected.
        awaitText(routines)
        compose.onAllNodes(hasText(text("not_connected_card_badge"))).assertCountEquals(0)

        // Each click appends one label, so the list asserted below follows the click order: clima,
        // charging, battery.
        compose.onNodeWithText(text("remote_clima_title")).performClick()
        compose.onNodeWithText(text("remote_charging_title")).performClick()
        // The first "discover more" is the preferred charging time's: the battery details.
        compose.onAllNodesWithText(text("discover_more").uppercase())[0].performScrollTo().performClick()

        assertEquals(listOf("clima", "charging", "battery"), went)
    }

    @Test
    fun controlsOpenedBeforeTheCarConnectsShowItPairedOnceItDoes() {
        // As after a link, which sets the home as root: its reload resets the connected car and
        // connects it again while controls open.
        showControls()
        // With no vehicle connected yet, the screen shows the badge. The same composition must
        // then drop it once the car connects and pairs.
        awaitText(text("not_connected_card_badge"))
        val car = rig.connect()
        rig.awaitMain { car.isPaired }
        awaitText(text("routines_card_title").uppercase())
        compose.onAllNodes(hasText(text("not_connected_card_badge"))).assertCountEquals(0)
    }

    @Test
    fun aCarWhoseRoleIsNotEnabledLeadsToCustomerCare() {
        // Set on the car before connect, so the connection reads the role that is not enabled.
        rig.car.roleStatus = "DISABLED_SPIN"
        val car = rig.connect()
        // isPairingComplete is a suspend function, hence runBlocking. It must be false before the
        // screen opens.
        assertFalse(runBlocking { car.isPairingComplete() })
        val went = showControls()
        awaitText(text("not_connected_card_badge"))

        // No remote service is offered for it: only the way to customer care.
        compose.onAllNodes(hasText(text("remote_clima_title"))).assertCountEquals(0)
        // The contact button's label is matched in upper case. The back icon is found by its
        // content description.
        compose.onNodeWithText(text("contact_us").uppercase()).performClick()
        compose.onNodeWithContentDescription("Back Icon").performClick()

        // Only these two labels are recorded, in click order. No remote service callback fired.
        assertEquals(listOf("request", "back"), went)
    }
}
