/*
 * Exercises the demo experience through Koin, using the real HTTP, DataStore, translation and demo
 * modules against a BackendStandIn, plus bindings for what the demo screens reach. setUp seeds an
 * English label and two demo vehicles and signs in a user. It then blocks until
 * TranslationProvider serves the seeded label, since the graph test finds its buttons by that
 * text. One test drives the navigation graph from the vehicle list to the dashboard and decodes
 * the route argument. Others call the list and dashboard view models directly, pumping the main
 * looper where their coroutines run, and the last checks the trip-bar mapper on its own.
 */
package com.dorrabex.qualaza.demo_experience

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.dorrabex.qualaza.core.navigation.Destination.DemoExperienceRoutes
import com.dorrabex.qualaza.demo_experience.presentation.navigation.demoExperienceNavGraph
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import org.koin.core.module.dsl.viewModel
import org.robolectric.annotation.Config
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import androidx.compose.ui.test.performScrollTo
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.demo_experience.data.di.demoExperienceModule
import com.dorrabex.qualaza.demo_experience.data.mappers.toDemoVehicleDetailsUI
import com.dorrabex.qualaza.demo_experience.data.mappers.toDistanceRTS
import com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard.DemoExperienceDashboardViewModel
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import java.time.Duration
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleDailyExperienceDto
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.DemoVehiclesEvents
import com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.DemoVehiclesScreenViewModel
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Trying a demo car: the demo vehicles screen lists the stand-in's demo vehicles through
 * demoExperienceModule (view model, repository, data source) and opens the dashboard with the
 * chosen vehicle's details.
 */
@RunWith(RobolectricTestRunner::class)
class DemoExperienceTest {

    @get:Rule
    val compose = createComposeRule()

    private val standIn = BackendStandIn().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var koin: Koin

    /**
     * A single mutable holder bound as AccessTokenRepository, so the token set in setUp is what
     * every request reads.
     */
    private val tokens = object : AccessTokenRepository {
        var accessToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken(): String? = null
        override suspend fun setResetPasswordToken(token: String) = Unit
    }

    /**
     * Builds one demo vehicle's JSON with the tested fields as parameters. Range and trip values
     * are the same for both vehicles, and the second trip day has a bottom of zero.
     */
    private fun demoVehicle(id: String, carLine: String, modelType: String, vin: String, services: String) =
        Json.parseToJsonElement(
            """{"id": "$id", "carLine": "$carLine", "modelType": "$modelType", "modelYear": "2025", "vin": "$vin",
                "colorHex": "FF2A5C8A", "connectedServices": [$services],
                "range": {"totalRange": 540, "fuelRange": 480, "evRange": 60, "percentageFuel": 70, "percentageEv": 40},
                "tripExperience": {"driving": 1200, "range": 300, "days": [
                    {"date": "01.06", "top": 80, "bottom": 35}, {"date": "02.06", "top": 55, "bottom": 0}]}}"""
        ).jsonObject

    // DateUtils (an object) keeps the first UserRepository it resolves for the whole run: the locale
    // is asked for (none: the device's), anything else is not
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "getCurrentLocale") null else error("unused ${method.name}")
        } as T

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // The graph test looks for this label in upper case, as "START THE DEMO".
        standIn.labels["en"] = mapOf("start_demo" to "Start the demo")
        // demo-1 offers one service and demo-2 offers two. The tests expect demo-2's model type
        // "900" to map to URUS.
        standIn.garage.demoVehicles += demoVehicle("demo-1", "Revuelto", "810", "ZHWEA1ZB0RLA00001", "\"rhonk_v1\"")
        standIn.garage.demoVehicles += demoVehicle("demo-2", "Urus", "900", "ZPBUA1ZL0RLA00002", "\"rhonk_v1\", \"carfinder_v1\"")
        // Issued before startKoin so the very first request already carries a token.
        tokens.accessToken = standIn.sessions.issue("anna").token
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                httpModule, dataStoreModule, translationModule, demoExperienceModule,
                module {
                    single { scope }
                    single<AccessTokenRepository> { tokens }
                    // The real preferences repository over the DataStore module.
                    single<UserPreferencesRepository> { UserPreferencesRepositoryImpl(get()) }
                    // The dashboard's "create a new car" path (not taken here) needs these two.
                    single { unused<UserRepository>() }
                    single { unused<GarageRepository>() }
                    // The dashboard's web view model, as telemetriesModule registers it.
                    viewModel { WebViewViewModel() }
                }
            )
        }.koin
        // Polls every 20 ms until the seeded label comes back, so the screens never render the
        // untranslated text. If it has not arrived within ten seconds, withTimeout fails setUp.
        runBlocking {
            withTimeout(10_000) { while (TranslationProvider.translateString("start_demo") != "Start the demo") delay(20) }
        }
    }

    @After
    fun tearDown() {
        // Preferences are cleared while Koin is still running, since PreferencesManager is
        // resolved from it.
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    @Config(shadows = [ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])   // the car finder card's map
    fun theGraphOpensTheDashboardOfTheChosenDemoCar() {
        lateinit var navController: NavHostController
        // Hosts the graph from its root route and captures the nav controller for the assertions.
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = DemoExperienceRoutes.graphRoot.route) { demoExperienceNavGraph(navController) }
        }
        // Two buttons means both vehicles are listed. The assertions below expect the click on the
        // second, scrolled into view first, to open demo-2.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("START THE DEMO").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("START THE DEMO")[1].performScrollTo().performClick()
        // Idling the main looper inside the wait lets the details fetch and the navigation run.
        // The wait ends only once the dashboard route is current and a DEMO label is shown.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            navController.currentBackStackEntry?.destination?.route == DemoExperienceRoutes.demoExperienceDashboardScreen.route &&
                compose.onAllNodesWithText("DEMO").fetchSemanticsNodes().isNotEmpty()
        }

        val entry = navController.currentBackStackEntry!!
        assertEquals(DemoExperienceRoutes.demoExperienceDashboardScreen.route, entry.destination.route)
        // The route argument demoVehicleDetails holds DemoVehicleDetailsUI as JSON. Decoding it
        // shows the mapped values: "900" as URUS, the service strings as enum values, and the
        // range object kept.
        val details = Json.decodeFromString(DemoVehicleDetailsUI.serializer(), entry.arguments!!.getString("demoVehicleDetails")!!)
        assertEquals("demo-2" to "ZPBUA1ZL0RLA00002", details.id to details.vin)
        assertEquals(CarModel.URUS, details.modelType)
        assertEquals(setOf(DemoVehicleConnectedServices.RHONK_V1, DemoVehicleConnectedServices.CARFINDER_V1), details.connectedServices)
        assertEquals(540, details.range?.totalRange)
    }

    /** Runs the main looper (the view model's scope) until [done]. */
    private fun awaitMain(done: () -> Boolean) = runBlocking {
        // Each round runs the queued main-thread work and then waits 20 ms. After ten seconds
        // without done, withTimeout throws and fails the test.
        withTimeout(10_000) {
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
    }

    @Test
    fun theListMapsEachVehicleAndAVanishedVehicleReportsTheFailure() {
        val viewModel = koin.get<DemoVehiclesScreenViewModel>()
        awaitMain { viewModel.demoVehiclesScreenState.value.demoVehicles.size == 2 && !viewModel.demoVehiclesScreenState.value.isLoading }
        val vehicles = viewModel.demoVehiclesScreenState.value.demoVehicles
        assertEquals(listOf("demo-1" to CarModel.REVUELTO, "demo-2" to CarModel.URUS), vehicles.map { it.id to it.modelType })
        // The colour string FF2A5C8A comes back as the Long 0xFF2A5C8A, leading FF included.
        assertEquals(0xFF2A5C8A, vehicles.first().colorHex)

        // The list was read before the vehicle went away: its details now fail.
        standIn.garage.demoVehicles.removeAt(0)
        val events = mutableListOf<DemoVehiclesEvents>()
        // Collected on Main and started before startDemoExperience so the first event cannot be
        // missed.
        val collecting = scope.launch(Dispatchers.Main) { viewModel.events.collect { events += it } }
        viewModel.startDemoExperience("demo-2")
        awaitMain { events.isNotEmpty() }
        viewModel.startDemoExperience("demo-1")
        awaitMain { events.size == 2 && viewModel.demoVehiclesScreenState.value.demoVehicles.none { it.isDemoExperienceLoading } }
        collecting.cancel()
        assertEquals("demo-2", (events[0] as DemoVehiclesEvents.OnDemoVehicleDetailsFetchSuccess).demoVehicleDetails.id)
        assertEquals(DemoVehiclesEvents.OnDemoVehicleDetailsFetchFail, events[1])
    }

    @Test
    fun theDashboardShowsTheChosenVehicleAndTogglesItsServices() {
        // Gets demo-2's details the way the list screen does, from its success event.
        val details = (awaitDetails("demo-2") as DemoVehiclesEvents.OnDemoVehicleDetailsFetchSuccess).demoVehicleDetails
        // The vehicle travels as the dashboard route's argument, encoded as the graph does.
        val argument = Uri.encode(Json.encodeToString(DemoVehicleDetailsUI.serializer(), details.toDemoVehicleDetailsUI()))
        // The dashboard view model reads its vehicle from the SavedStateHandle key
        // demoVehicleDetails, supplied here as a Koin parameter.
        val dashboard = koin.get<DemoExperienceDashboardViewModel> { parametersOf(SavedStateHandle(mapOf("demoVehicleDetails" to argument))) }
        val state = dashboard.demoExperienceDashboardState
        awaitMain { state.value.demoVehicleDetails != null }
        assertEquals("ZPBUA1ZL0RLA00002", state.value.demoVehicleDetails?.vin)
        assertEquals(60, state.value.demoVehicleDetails?.range?.evRange)

        // A service turns on after a second of loading; honk and flash turns itself off after three.
        dashboard.onConnectedServiceClick(DemoVehicleConnectedServices.RHONK_V1)
        dashboard.onConnectedServiceClick(DemoVehicleConnectedServices.RLU_V1)
        // Both services must be loading before virtual time is advanced.
        awaitMain { state.value.loadingServices.size == 2 }
        // Advances the main looper's clock by one second, running the delayed activation without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(DemoVehicleConnectedServices.RHONK_V1, DemoVehicleConnectedServices.RLU_V1), state.value.activeServices)
        dashboard.onConnectedServiceClick(DemoVehicleConnectedServices.RHONK_V1)   // ignored while on
        dashboard.onConnectedServiceClick(DemoVehicleConnectedServices.RLU_V1)     // switched off
        // Three more seconds let honk and flash switch itself off. RLU stays off, so both lists
        // end empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(emptyList<DemoVehicleConnectedServices>(), state.value.activeServices)
        assertEquals(emptyList<DemoVehicleConnectedServices>(), state.value.loadingServices)
    }

    /**
     * Resolves a list view model, collects its events on Main while one vehicle's details are
     * fetched, and returns the event. single() fails if more than one arrived.
     */
    private fun awaitDetails(id: String): DemoVehiclesEvents {
        val viewModel = koin.get<DemoVehiclesScreenViewModel>()
        val events = mutableListOf<DemoVehiclesEvents>()
        val collecting = scope.launch(Dispatchers.Main) { viewModel.events.collect { events += it } }
        viewModel.startDemoExperience(id)
        awaitMain { events.isNotEmpty() }
        collecting.cancel()
        return events.single()
    }

    @Test
    fun tripBarsScaleToTheLongestDayAndSortByDate() {
        // The days are given in reverse date order so the mapper's sort is visible in the result.
        val days = listOf(
            DemoVehicleDailyExperienceDto(date = "02.06", top = 55, bottom = 0),
            DemoVehicleDailyExperienceDto(date = "01.06", top = 80, bottom = 35),
        ).toDistanceRTS()
        // mainValue is top plus bottom: 80 + 35 = 115 for 01.06 and 55 + 0 = 55 for 02.06, with
        // 01.06 first after sorting.
        assertEquals(listOf(115f, 55f), days.map { it.mainValue })
        // The longest day fills 95% of the bar: 80 and 35 of 115, the rest transparent.
        assertEquals(0.661f, days[0].percents.upperPercent!!, 0.001f)
        assertEquals(0.289f, days[0].percents.lowerPercent!!, 0.001f)
        assertEquals(0.05f, days[0].percents.transparentPercent!!, 0.001f)
        // A zero bottom gives a null lowerPercent rather than 0.
        assertTrue(days[1].percents.lowerPercent == null)
    }
}
