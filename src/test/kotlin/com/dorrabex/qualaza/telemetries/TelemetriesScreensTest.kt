/*
 * Drives the telemetry screens and their view models, built from telemetriesModule,
 * getOnTrackModule and filterModule inside DrivingExperienceRig. The dashboard, preferences,
 * geolocation and local data sources are reflection proxies that answer only the methods the
 * screens call and throw on any other. init initialises Firebase once per process, seeds the
 * backend with a car, its sessions and three circuits, and stores the SDP and access tokens.
 * Because view-model work runs on the main looper, the tests wait through until, which idles that
 * looper between checks. Event collectors run in collectors, which tearDown cancels before it
 * waits for analytics and closes the rig.
 */
package com.dorrabex.qualaza.telemetries

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.standin.Circuit
import backend.standin.TrackSession
import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.filters.data.di.filterModule
import com.dorrabex.qualaza.get_on_track.data.di.getOnTrackModule
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.Connectivity
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.DrivingExperienceRig
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.telemetries.data.di.telemetriesModule
import com.dorrabex.qualaza.telemetries.presentation.TelemetriesViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.ChooseDriverEvents
import com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet.ChooseDriverViewModel
import com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet.ChooseTrackViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetries_screen.TelemetriesScreenActions
import com.dorrabex.qualaza.telemetries.presentation.telemetries_screen.TelemetriesScreenRoot
import com.dorrabex.qualaza.telemetries.presentation.telemetries_screen.TelemetriesScreenViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen.TelemetriesSessionsScreenViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen.TelemetryDetailScreenEvents
import com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen.TelemetryDetailScreenViewModel
import com.dorrabex.qualaza.video_editor.presentation.VideoEditorViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The telemetry screens as telemetriesModule builds them, against the backend stand-in: a car's
 * performances listed, filtered by track and one opened; its sessions; a session's detail with its
 * driver changed and the web analytics' address; the driver and track sheets' lists.
 */
@RunWith(RobolectricTestRunner::class)
class TelemetriesScreensTest {

    /**
     * Compose test rule, used by the first test to render the list screen.
     */
    @get:Rule
    val compose = createComposeRule()

    private val vin = "ZHWUT5ZF0PLA00001"

    /**
     * answer sees only the method name; arguments are ignored, and whatever it returns must match
     * the called method's return type.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Connectivity type "SDP" is what makes the shared state's isHuracan true in the first test.
     */
    private val dashboard = MyDashboard(vin = vin, carFamilyImageUrl = "http://images/revuelto-logo.png",
        connectivity = Connectivity(isConnectible = true, type = "SDP"))
    /**
     * Every dashboard read gets this one dashboard; vehicle images come back as null; any other
     * call throws.
     */
    private val dashboards = answering<DashboardRepository> { name ->
        when (name) { "getMyDashboardData" -> flowOf(dashboard); "getVehicleImages" -> flowOf(null); else -> error(name) }
    }
    private val rig: DrivingExperienceRig
    /**
     * Holds the event collectors; tearDown cancels it so they do not outlive the rig.
     */
    private val collectors = CoroutineScope(Dispatchers.IO)

    init {
        // Same guard as elsewhere: initializing the default Firebase app twice in a process
        // throws.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        rig = DrivingExperienceRig(telemetriesModule, getOnTrackModule, filterModule, module {
            single { dashboards }
            // Only the length preference is answered, as IMPERIAL, which the sessions check waits
            // for.
            single { answering<UserPreferencesRepository> { if (it == "getLengthMeasurementSystemPreference") MeasurementSystem.IMPERIAL else error(it) } }
            // The position is fixed; any other call throws.
            single { answering<GeolocationDataSource> { if (it == "getCurrentPosition") Result.Success(LatLng(44.659, 11.127)) else error(it) } }
            // Every call on these two sources returns a flow of null.
            single { answering<UserLocalDataSource> { flowOf(null) } }
            single { answering<MyDashboardLocalDatasource> { flowOf(null) } }
        })
        val car = rig.standIn.drivingLogs.addCar(vin, "revuelto")
        car.drivers += listOf("Anna", "Marco")
        car.sessions += listOf(
            TrackSession("s1", "Imola", "Anna", Instant.parse("2026-06-01T09:00:00Z"), listOf(112_000, 108_500, 109_900), 281.0, 162.0,
                listOf(44.34 to 11.71, 44.35 to 11.72), mapOf("v1" to 95)),
            TrackSession("s2", "Imola", "Anna", Instant.parse("2026-06-01T14:00:00Z"), listOf(107_800, 107_100), 288.0, 166.0),
            TrackSession("s3", "Mugello Circuit", "Marco", Instant.parse("2026-06-20T10:00:00Z"), listOf(121_000), 302.0, 170.0),
        )
        // Two circuits differ only in the name's case and a leading space; the track sheet check
        // at the end expects them listed once, under the first one's spelling.
        rig.standIn.trackDays.tracks += Circuit("imola", "Autodromo di Imola", "imola", "Italy", 44.344, 11.716, 4909.0, 22)
        rig.standIn.trackDays.tracks += Circuit("imola2", " autodromo di imola", "imola", "Italy", 44.344, 11.716, 4909.0, 22)
        rig.standIn.trackDays.tracks += Circuit("mugello", "Mugello Circuit", "scarperia", "Italy", 43.998, 11.372, 5245.0, 15)
        // The SDP token is needed for the telemetry and track requests, and the access token for
        // the user's session.
        rig.sdpTokens[vin] = rig.standIn.media.sdpToken(vin)
        rig.accessToken = rig.standIn.sessions.issue("anna").token
    }

    @After
    fun tearDown() {
        collectors.cancel()
        awaitAnalyticsDispatches()
        rig.close()
    }

    /**
     * Polls up to 1000 times, idling the main looper before each check and sleeping 10 ms after a
     * miss, about 10 s in all. It then throws "condition not met".
     */
    private fun until(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        error("condition not met")
    }

    @Test
    fun theCarsPerformancesAreListedFilteredByTrackAndOneOpensItsSessions() {
        // Built directly rather than from Koin, so the test holds the same instance the screen
        // writes the chosen performance into.
        val shared = TelemetriesViewModel()
        val screen = rig.koin.get<TelemetriesScreenViewModel>()
        val opened = CopyOnWriteArrayList<TelemetriesScreenActions.Navigation>()
        compose.setContent {
            // The video editor's first dependency throws on any call, so rendering the list must
            // never use it.
            TelemetriesScreenRoot(shared, VideoEditorViewModel(answering { error(it) }, dashboards), screen) { opened += it }
        }
        // The screen shows track names in upper case; waits up to 10 s for the Mugello one to be
        // drawn.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("MUGELLO CIRCUIT")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Mugello Circuit", "Imola"), screen.state.value.telemetries.map { it.trackName })
        // The lap label is the lap count plus the translated lap title, matched as a substring and
        // ignoring case.
        compose.onNodeWithText("1 ${TranslationProvider.translateString("telemetry_details_lap_title")}", substring = true, ignoreCase = true).assertExists()
        // A click reports one navigation and puts the clicked performance, with its driver, into
        // the shared state.
        compose.onNodeWithText("MUGELLO CIRCUIT").performClick()
        assertEquals(listOf(TelemetriesScreenActions.Navigation.OnTelemetryClick), opened)
        assertEquals("Marco", shared.state.value.telemetry?.driverName)
        // The car's connectivity is the SDP: the shared state knows it for the video player.
        assertTrue(shared.state.value.isHuracan)

        val sessions = rig.koin.get<TelemetriesSessionsScreenViewModel>()
        // Index 1 is the Imola performance, given the order asserted above.
        sessions.getTelemetrySessions(screen.state.value.telemetries[1])
        // Also waits for the length preference, which loads separately from the sessions.
        until { !sessions.state.value.isLoading && sessions.state.value.lengthMeasurementSystem == MeasurementSystem.IMPERIAL }
        assertEquals(listOf("s1" to 108_500, "s2" to 107_100), sessions.state.value.telemetrySessions.map { it.id to it.bestLap })

        // Filtering by track name leaves only the Mugello performance.
        screen.applyTrackNameFilter("Mugello Circuit")
        until { !screen.state.value.isLoading && screen.state.value.telemetries.isNotEmpty() }
        assertEquals(listOf("Marco"), screen.state.value.telemetries.map { it.driverName })
        // An empty name removes the filter, which brings both performances back.
        screen.applyTrackNameFilter("")
        until { !screen.state.value.isLoading && screen.state.value.telemetries.size == 2 }
    }

    @Test
    fun aSessionsDetailChangesItsDriverAndGivesTheAnalyticsAddress() {
        val detail = rig.koin.get<TelemetryDetailScreenViewModel>()
        val events = CopyOnWriteArrayList<TelemetryDetailScreenEvents>()
        // Collection starts before any action, so no event sent later is missed.
        collectors.launch { detail.events.collect { events += it } }
        // The VIN reaches the state from the dashboard proxy; details are requested only after
        // that.
        until { detail.state.value.vin == vin }
        detail.getTelemetryDetails(vin, "s1")
        until { !detail.state.value.isLoading && detail.state.value.telemetryDetail != null }
        val state = detail.state.value
        assertEquals(3, state.telemetryDetail?.lapsNumber)
        assertEquals("http://images/revuelto-logo.png", state.vehicleLogoImageUrl)
        assertEquals(1, state.dataPoints.size)

        detail.updateSessionDriver("Marco")
        // Waits for the update to end with the new driver in the state; the backend's session
        // record is checked next.
        until { !detail.state.value.isUpdatingDriver && detail.state.value.telemetryDetail?.driverName == "Marco" }
        assertEquals("Marco", rig.standIn.drivingLogs.cars.getValue(vin).sessions.first { it.id == "s1" }.driver)

        detail.getAnalyseAndCompareUrl(vin, "s1", MeasurementSystem.IMPERIAL)
        // The analytics address arrives as exactly one event and is also kept in the state.
        until { events.isNotEmpty() }
        val url = (events.single() as TelemetryDetailScreenEvents.OnOpenAnalyseAndCompare).url
        assertTrue(url, url.startsWith("${rig.standIn.url}/drivingExperiences/telemetry/$vin/s1/laps?"))
        assertEquals(url, detail.state.value.analyseAndCompareUrl)
    }

    @Test
    fun theDriverSheetAddsAndRemovesDriversAndTheTrackSheetListsEachTrackOnce() {
        val drivers = rig.koin.get<ChooseDriverViewModel>()
        val events = CopyOnWriteArrayList<ChooseDriverEvents>()
        // The events are read with a for loop, which takes each one off the view model's channel
        // as it arrives.
        collectors.launch { for (event in drivers.events) events += event }
        drivers.refreshAndResetDrivers()
        // The refresh loads the two seeded drivers.
        until { !drivers.state.value.isLoading && drivers.state.value.drivers.size == 2 }
        // The search is applied at once: "mar" leaves only the one driver whose name matches.
        drivers.updateDriverSearch("mar")
        assertEquals(listOf("Marco"), drivers.state.value.filteredDrivers.map { it.name })

        // Adding a driver sends an OnDriverAdded event and appends the name on the backend.
        drivers.addDriver("Giulia")
        until { events.isNotEmpty() }
        assertEquals(listOf(ChooseDriverEvents.OnDriverAdded("Giulia")), events)
        assertEquals(listOf("Anna", "Marco", "Giulia"), rig.standIn.drivingLogs.cars.getValue(vin).drivers)
        // The removed driver must be an item taken from the current state.
        drivers.removeDriver(drivers.state.value.drivers.first { it.name == "Marco" })
        until { drivers.state.value.drivers.map { it.name } == listOf("Anna", "Giulia") }

        // The track sheet loads its list when it is created; sorting makes the check independent
        // of order.
        val tracks = rig.koin.get<ChooseTrackViewModel>()
        until { tracks.state.value.tracks.isNotEmpty() }
        assertEquals(listOf("Autodromo di Imola", "Mugello Circuit"), tracks.state.value.tracks.sorted())
    }

    @Test
    fun theTrackSheetShowsTheErrorSheetWhenTheTracksCannotBeRead() {
        // No SDP token for the car: the tracks request fails.
        rig.sdpTokens.remove(vin)
        // Listening starts before the view model exists, so a BottomSheet event sent while it
        // loads is not missed.
        val sheet = collectors.async { EventBus.events.first { it is Event.BottomSheet } }
        val tracks = rig.koin.get<ChooseTrackViewModel>()
        // The sheet is sent after a short delay on the main looper, so its clock is moved on.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); sheet.isCompleted }
        // After the failure the track list stays empty.
        assertEquals(emptyList<String>(), tracks.state.value.tracks)
    }
}
